/*
 * Implements a hitscan plasma weapon. On the server, use takes one ectoplasm from the first
 * inventory slot that holds it, fires a beam and puts the item on a 100-tick cooldown. fire first
 * traces blocks to cut the beam short at the first solid collider. It then looks for a living
 * ghost of one of four types along the shortened segment, draws the particle beam with drawBeam,
 * and applies a plasma lock to the ghost it hit. Without ectoplasm the server use fails and
 * nothing is fired or consumed.
 */
package com.cylario;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class PlasmaCannonItem extends Item {
    /**
     * Maximum beam length in blocks; fire also uses it to size the box for the entity search.
     */
    private static final double BEAM_RANGE = 24.0;
    /**
     * Lock duration passed to whichever ghost the beam hits.
     */
    private static final int PLASMA_LOCK_TICKS = 60;
    private static final int COOLDOWN_TICKS = 100;

    public PlasmaCannonItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server spends ammo and fires; on the client the method falls through to the
        // success result below.
        if (level instanceof ServerLevel serverLevel) {
            ItemStack ectoplasm = findEctoplasm(player);
            if (ectoplasm.isEmpty()) {
                return InteractionResultHolder.fail(stack);
            }
            // findEctoplasm returns the inventory's own stack, so shrinking it removes one item
            // from the player before the shot.
            ectoplasm.shrink(1);
            fire(serverLevel, player);
            player.getCooldowns().addCooldown(stack.getItem(), COOLDOWN_TICKS);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    private static ItemStack findEctoplasm(Player player) {
        // Scans slot indices in order and returns the first matching stack; returns EMPTY when no
        // slot matches.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack slot = player.getInventory().getItem(i);
            if (slot.is(Main.ECTOPLASM.get())) {
                return slot;
            }
        }
        return ItemStack.EMPTY;
    }

    private static void fire(ServerLevel level, Player player) {
        Vec3 start = player.getEyePosition();
        Vec3 direction = player.getLookAngle();
        Vec3 maxEnd = start.add(direction.scale(BEAM_RANGE));

        // The block trace ignores fluids, so water and lava do not stop the beam.
        BlockHitResult blockHit = level.clip(new ClipContext(start, maxEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // On a miss the reach is the full 24 blocks; otherwise it is the distance to the block
        // hit. For example, a wall 9.5 blocks away gives a 9.5-block beam, so ghosts behind the
        // wall cannot be hit.
        double reach = blockHit.getType() == HitResult.Type.MISS ? BEAM_RANGE : blockHit.getLocation().distanceTo(start);
        Vec3 end = start.add(direction.scale(reach));

        // Finds the nearest entity whose box the start-to-end segment crosses. Only entities
        // inside the player's box, stretched 24 blocks along the look and grown by 1.5, are
        // searched. The predicate admits only living ghosts of the four types, and the result is
        // null when none qualifies.
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(
                level,
                player,
                start,
                end,
                player.getBoundingBox().expandTowards(direction.scale(BEAM_RANGE)).inflate(1.5),
                entity -> (entity instanceof GhostEntity
                        || entity instanceof SmallGhostEntity
                        || entity instanceof BruteGhostEntity
                        || entity instanceof GhostKingEntity) && entity.isAlive()
        );

        // The beam is drawn and the firing sound plays whether or not a ghost was hit.
        drawBeam(level, start, end);
        level.playSound(null, player.blockPosition(), SoundEvents.GUARDIAN_ATTACK, SoundSource.PLAYERS, 1.0f, 1.5f);

        // Each ghost type gets the same lock and an indirect-magic source attributed to the
        // player; only the king's curse sound is louder and lower.
        if (entityHit != null) {
            if (entityHit.getEntity() instanceof GhostEntity ghost) {
                ghost.applyPlasmaLock(PLASMA_LOCK_TICKS, level.damageSources().indirectMagic(player, player));
                level.playSound(null, ghost.blockPosition(), SoundEvents.ELDER_GUARDIAN_CURSE, SoundSource.PLAYERS, 0.7f, 1.8f);
            } else if (entityHit.getEntity() instanceof SmallGhostEntity smallGhost) {
                smallGhost.applyPlasmaLock(PLASMA_LOCK_TICKS, level.damageSources().indirectMagic(player, player));
                level.playSound(null, smallGhost.blockPosition(), SoundEvents.ELDER_GUARDIAN_CURSE, SoundSource.PLAYERS, 0.7f, 1.8f);
            } else if (entityHit.getEntity() instanceof BruteGhostEntity bruteGhost) {
                bruteGhost.applyPlasmaLock(PLASMA_LOCK_TICKS, level.damageSources().indirectMagic(player, player));
                level.playSound(null, bruteGhost.blockPosition(), SoundEvents.ELDER_GUARDIAN_CURSE, SoundSource.PLAYERS, 0.7f, 1.8f);
            } else if (entityHit.getEntity() instanceof GhostKingEntity king) {
                king.applyPlasmaLock(PLASMA_LOCK_TICKS, level.damageSources().indirectMagic(player, player));
                level.playSound(null, king.blockPosition(), SoundEvents.ELDER_GUARDIAN_CURSE, SoundSource.PLAYERS, 1.0f, 0.6f);
            }
        }
    }

    private static void drawBeam(ServerLevel level, Vec3 start, Vec3 end) {
        DustParticleOptions plasma = new DustParticleOptions(new Vector3f(1.0f, 0.13f, 0.13f), 1.5f);
        DustParticleOptions innerPlasma = new DustParticleOptions(new Vector3f(1.0f, 0.5f, 0.2f), 0.8f);
        double length = end.distanceTo(start);
        // About three steps per block, starting one step out and ending on the end point: a
        // 10-block beam gives 30 steps of 1/3 block. A zero length draws nothing.
        int steps = Mth.ceil(length * 3.0);
        Vec3 direction = end.subtract(start).normalize();
        Vec3 step = direction.scale(length / steps);
        Vec3 cursor = start.add(step);

        for (int i = 1; i <= steps; i++) {
            // Spread grows linearly from just over 0.08 at the first step to 0.16 at the end
            // point, so the beam widens with distance.
            double spread = 0.08 * (1.0 + (double) i / steps);
            level.sendParticles(plasma, cursor.x, cursor.y, cursor.z, 3, spread, spread, spread, 0.02);
            // The smaller orange core particle appears on every third step, about once per block.
            if (i % 3 == 0) {
                level.sendParticles(innerPlasma, cursor.x, cursor.y, cursor.z, 1, 0.02, 0.02, 0.02, 0.0);
            }
            cursor = cursor.add(step);
        }
    }
}
