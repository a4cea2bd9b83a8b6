/*
 * One affix on an item: a registry id, its value as shown text, a colour tier and an ordered list
 * of nested affixes. The numeric value and display text are not stored. Both are resolved through
 * EntryRegistry.findById on every call, so they rely on the id being known there.
 */
package net.eq.quality;

import java.util.ArrayList;
import java.util.List;

/**
 * 词条：id(注册id或显示名) + 显示值(如 "12.5%") + 颜色等级(-1 表示无) + 子词条
 */
public class QualityEntry {
    private final String id;
    private final String value;
    private final int colorTier;
    /**
     * Returned as is by getSubEntries, so callers can add entries through either path.
     */
    private final List<QualityEntry> subEntries = new ArrayList<>();

    public QualityEntry(String id, String value, int colorTier) {
        this.id = id;
        this.value = value;
        this.colorTier = colorTier;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public int getColorTier() {
        return colorTier;
    }

    /** 显示值对应的数值 */
    public double getNumericValue() {
        // Turning text such as "12.5%" into a number is left to the registry entry.
        return EntryRegistry.findById(id).numericValue(value);
    }

    public List<QualityEntry> getSubEntries() {
        return subEntries;
    }

    public void addSubEntry(QualityEntry sub) {
        subEntries.add(sub);
    }

    public boolean hasSubEntries() {
        return !subEntries.isEmpty();
    }

    /** Tooltip 显示文本，如 "暴击率 +12.5%" */
    public String getDisplay() {
        return EntryRegistry.findById(id).displayName() + " +" + value;
    }
}
