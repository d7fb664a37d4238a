// Stand-in for the game's net.minecraft.server.level.ServerPlayer: a player on the server, its connection, recipes and item use.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection;
    private final Set<ResourceLocation> knownRecipes = new HashSet<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public int awardRecipes(Collection<RecipeHolder<?>> recipes) {
        int before = knownRecipes.size();
        recipes.forEach(recipe -> knownRecipes.add(recipe.id()));
        return knownRecipes.size() - before;
    }

    public Set<ResourceLocation> getKnownRecipes() {
        return Collections.unmodifiableSet(knownRecipes);
    }

    /** The game's use of the item in a hand: refused while the item cools down. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || getCooldowns().isOnCooldown(stack.getItem())) {
            return InteractionResult.PASS;
        }
        InteractionResultHolder<ItemStack> result = stack.getItem().use(level(), this, hand);
        setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /** Moves the player, to another level too, which posts PlayerChangedDimensionEvent. */
    public void teleportTo(ServerLevel destination, double x, double y, double z, float yRot, float xRot) {
        ServerLevel origin = serverLevel();
        // Moves without sending a position packet to the client, which the game's teleport does.
        moveTo(x, y, z, yRot, xRot);
        if (destination != origin) {
            origin.removePlayerImmediately(this);
            setLevel(destination);
            destination.addFreshEntity(this);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
        }
    }
}
