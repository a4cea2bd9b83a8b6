/*
 * Holds values that one event records against a target UUID and a later one claims: a bonus damage
 * amount and an experience-steal percentage, each in a concurrent map. A new set overwrites an
 * unclaimed value, and consume removes it so each value applies once.
 */
package net.eq.quality;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 待结算的额外伤害与经验掠夺（按目标实体记录，由伤害/死亡时取走）
 */
public class EQBonusDamage {
    private static final Map<UUID, Double> PENDING_BONUS = new ConcurrentHashMap<>();
    private static final Map<UUID, Double> XP_STEAL = new ConcurrentHashMap<>();

    public static void set(UUID target, double bonus) {
        PENDING_BONUS.put(target, bonus);
    }

    /** 取走目标的待结算额外伤害，没有则为0 */
    public static double consume(UUID target) {
        Double bonus = PENDING_BONUS.remove(target);
        return bonus == null ? 0 : bonus;
    }

    public static void setXpSteal(UUID target, double percent) {
        XP_STEAL.put(target, percent);
    }

    /** 取走目标的经验掠夺百分比，没有则为0 */
    public static double consumeXpSteal(UUID target) {
        Double percent = XP_STEAL.remove(target);
        return percent == null ? 0 : percent;
    }

    /** 伤害数字：超出 float 范围或非有限值显示 "infinite"，否则保留一位小数 */
    public static String formatDamage(double damage) {
        // NaN, both infinities and anything above Float.MAX_VALUE print as infinite; otherwise
        // e.g. 18 prints 18.0, with the default locale's decimal mark.
        if (!Double.isFinite(damage) || damage > Float.MAX_VALUE) return "infinite";
        return String.format("%.1f", damage);
    }
}
