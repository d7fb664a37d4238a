// Stand-in for the game's net.minecraft.nbt.CompoundTag: named string and int tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.tags.putAll(tags);
        return copy;
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    /** The string under the key, or "" when there is none. */
    public String getString(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    /** The int under the key, or 0 when there is none. */
    public int getInt(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
