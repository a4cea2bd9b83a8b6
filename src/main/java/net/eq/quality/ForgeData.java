/*
 * Keeps two separate experience stores per player in the player's persistent NBT, each kept as a
 * level plus the experience inside that level. Every level holds the same fixed amount, so a total
 * converts to level and remainder by repeated subtraction and back by multiplication through
 * summing. Deposits move experience from the player's own bar into a store, withdrawals move it
 * back, and consumes take it from the store only. The isEnder flag picks the store; the overloads
 * without it always use the ordinary one. Each write reads the compound through getForgeNbt and
 * stores it back with saveForgeNbt.
 */
package net.eq.quality;

import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

/**
 * 玩家锻造数据 —— 存储在 Persistent NBT 中
 * <p>
 * 存储格式：
 * <pre>
 * Persistent NBT:
 *   EQForgeData:     {Level: int, Exp: int}               // 锻造炉储存槽
 *   EnderEQForgeData: {Level: int, Exp: int}               // 末影锻造炉储存槽(独立一套)
 * </pre>
 * <p>
 * 每级容量固定，经验满一级容量后自动进位到下一等级。
 */
public class ForgeData {

    public static final String NBT_KEY = "EQForgeData";
    public static final String ENDER_NBT_KEY = "EnderEQForgeData";
    public static final String LEVEL_KEY = "Level";
    public static final String EXP_KEY = "Exp";

    /**
     * Every level's capacity, used both for carrying exp into the next level and for rebuilding
     * totals from level and exp.
     */
    public static final int EXP_PER_LEVEL = 1000;
    public static final int MAX_LEVEL = Integer.MAX_VALUE;

    // ========== NBT 操作 ==========

    private static class_2487 getForgeNbt(class_1657 player, boolean isEnder) {
        // The player object is cast to IEntityDataSaver, so this only works for players that
        // implement it.
        IEntityDataSaver saver = (IEntityDataSaver) player;
        class_2487 data = saver.getPersistentData();
        String key = isEnder ? ENDER_NBT_KEY : NBT_KEY;
        // A missing store is created with Level 0 and Exp 0, so readers always get numbers and a
        // first read writes this default into the data.
        if (!data.method_10545(key)) {
            class_2487 forgeNbt = new class_2487();
            forgeNbt.method_10569(LEVEL_KEY, 0);
            forgeNbt.method_10569(EXP_KEY, 0);
            data.method_10566(key, forgeNbt);
        }
        return data.method_10562(key);
    }

    /**
     * Puts the compound back under the chosen key, so changes persist even if the earlier read
     * returned a separate copy.
     */
    private static void saveForgeNbt(class_1657 player, boolean isEnder, class_2487 forgeNbt) {
        IEntityDataSaver saver = (IEntityDataSaver) player;
        String key = isEnder ? ENDER_NBT_KEY : NBT_KEY;
        saver.getPersistentData().method_10566(key, forgeNbt);
    }

    // ========== 读取 ==========

    public static int getLevel(class_1657 player) {
        return getLevel(player, false);
    }

    public static int getExp(class_1657 player) {
        return getExp(player, false);
    }

    public static int getCapacity(class_1657 player) {
        return getCapacity(getLevel(player));
    }

    /**
     * 获取总经验值(含已满等级的经验)
     *
     * @param player 目标玩家
     * @return 总经验值
     */
    public static int getTotalExp(class_1657 player) {
        return getTotalExp(player, false);
    }

    /**
     * 设置总经验值(自动分配到等级和经验)
     *
     * @param player   目标玩家
     * @param totalExp 总经验值
     */
    public static void setTotalExp(class_1657 player, int totalExp) {
        setTotalExp(player, false, totalExp);
    }

    /**
     * 存入经验到内部储存
     * <p>
     * 从玩家经验中扣除(不超过玩家现有经验)，并加入锻造储存槽
     *
     * @param player 目标玩家
     * @param amount 存入量
     * @return 实际存入量
     */
    public static int depositExp(class_3222 player, int amount) {
        return depositExp(player, false, amount);
    }

    /**
     * 从内部储存取出经验到玩家
     *
     * @param player 目标玩家
     * @param amount 取出量
     * @return 实际取出量
     */
    public static int withdrawExp(class_3222 player, int amount) {
        return withdrawExp(player, false, amount);
    }

    /**
     * 消耗指定数量的经验
     * <p>
     * 从内部储存扣除，储存不足时不扣除并返回 false
     *
     * @param player 目标玩家
     * @param amount 消耗量
     * @return 是否成功消耗
     */
    public static boolean consumeExp(class_1657 player, int amount) {
        return consumeExp(player, false, amount);
    }

    /**
     * 设置经验
     *
     * @param player 目标玩家
     * @param exp    经验值
     */
    public static void setExp(class_1657 player, int exp) {
        setExp(player, false, exp);
    }

    /**
     * 设置等级
     *
     * @param player 目标玩家
     * @param level  等级
     */
    public static void setLevel(class_1657 player, int level) {
        setLevel(player, false, level);
    }

    /**
     * 初始化玩家锻造数据
     *
     * @param player 目标玩家
     */
    public static void init(class_1657 player) {
        init(player, false);
    }

    /**
     * 获取锻造炉的显示字符串
     *
     * @param player 目标玩家
     */
    public static String getDisplayString(class_1657 player) {
        return getDisplayString(player, false);
    }

    // ========== 内部方法 ==========

    /**
     * 获取指定等级的经验上限
     *
     * @param level 当前等级
     * @return 升级需要的经验值
     */
    public static int getCapacity(int level) {
        // 所有等级容量相同
        return EXP_PER_LEVEL;
    }

    /**
     * 设置指定储存槽的等级
     */
    public static void setLevel(class_1657 player, boolean isEnder, int level) {
        // Negative levels are stored as 0; exp is left as it is.
        if (level < 0) level = 0;
        class_2487 forgeNbt = getForgeNbt(player, isEnder);
        forgeNbt.method_10569(LEVEL_KEY, level);
        saveForgeNbt(player, isEnder, forgeNbt);
    }

    /**
     * 初始化指定储存槽(不存在时创建)
     */
    public static void init(class_1657 player, boolean isEnder) {
        getForgeNbt(player, isEnder);
    }

    // ========== 指定储存槽读取 ==========

    /**
     * 获取指定储存槽的等级
     */
    public static int getLevel(class_1657 player, boolean isEnder) {
        class_2487 forgeNbt = getForgeNbt(player, isEnder);
        return forgeNbt.method_10550(LEVEL_KEY);
    }

    /**
     * 获取指定储存槽的经验值
     */
    public static int getExp(class_1657 player, boolean isEnder) {
        class_2487 forgeNbt = getForgeNbt(player, isEnder);
        return forgeNbt.method_10550(EXP_KEY);
    }

    /**
     * 获取指定储存槽的经验上限
     */
    public static int getCapacity(class_1657 player, boolean isEnder) {
        return getCapacity(getLevel(player, isEnder));
    }

    /**
     * 获取指定储存槽的总经验值(含已满等级的经验)
     */
    public static int getTotalExp(class_1657 player, boolean isEnder) {
        // Total = sum of the capacities of all levels below the current one + exp; with the fixed
        // capacity, level 3 and exp 250 give 3000 + 250 = 3250.
        int level = getLevel(player, isEnder);
        int exp = getExp(player, isEnder);
        int total = 0;
        for (int i = 0; i < level; i++) {
            total += getCapacity(i);
        }
        return total + exp;
    }

    /**
     * 设置指定储存槽的总经验值(自动分配到等级和经验)
     */
    public static void setTotalExp(class_1657 player, boolean isEnder, int totalExp) {
        // Negative totals become 0; then each full capacity is subtracted and counted as a level,
        // so 2350 becomes level 2 with exp 350, and exp always ends below the capacity.
        if (totalExp < 0) totalExp = 0;
        int level = 0;
        int exp = totalExp;
        while (true) {
            int capacity = getCapacity(level);
            if (exp < capacity) break;
            exp -= capacity;
            level++;
            if (level < 0) { level = 0; break; } // 防止 int 溢出回绕
        }
        class_2487 forgeNbt = getForgeNbt(player, isEnder);
        forgeNbt.method_10569(LEVEL_KEY, level);
        forgeNbt.method_10569(EXP_KEY, exp);
        saveForgeNbt(player, isEnder, forgeNbt);
    }

    /**
     * 存入经验到指定储存槽(统一接口)
     * <p>
     * 从玩家经验中扣除(不超过玩家现有经验)，并加入锻造/末影储存槽
     */
    public static int depositExp(class_3222 player, boolean isEnder, int amount) {
        // Zero or negative requests do nothing and report 0.
        if (amount <= 0) return 0;
        int canDeposit = amount;
        // 从玩家扣除经验 (创造模式不扣除)
        if (!player.method_7337()) {
            // Outside the method_7337 case the deposit is capped at the experience the player
            // actually has, so a request of 500 from a player holding 320 moves 320.
            int playerTotalExp = getPlayerExp(player);
            if (playerTotalExp < canDeposit) canDeposit = playerTotalExp;
        }
        if (canDeposit > 0) {
            if (!player.method_7337()) {
                // The player loses the points before the store gains them; the store is rebuilt
                // from the old total plus the amount, so level carry is handled by setTotalExp.
                player.method_7255(-canDeposit);
            }
            int existing = getTotalExp(player, isEnder);
            setTotalExp(player, isEnder, existing + canDeposit);
        }
        return canDeposit;
    }

    /**
     * 玩家经验条上现有的经验(由等级和进度算出; field_7495 在花费等级时不会减少)
     */
    private static int getPlayerExp(class_1657 player) {
        // Turns the player's level into total points with the three-part level formula, then adds
        // the progress fraction times method_7349() rounded; level 5 gives 25 + 30 = 55, and level
        // 20 gives 1000 - 810 + 360 = 550.
        long level = player.field_7520;
        double points = level <= 16 ? level * level + 6 * level
                : level <= 31 ? 2.5 * level * level - 40.5 * level + 360
                : 4.5 * level * level - 162.5 * level + 2220;
        // The sum is computed as a double and capped at Integer.MAX_VALUE before the cast, so a
        // very high level cannot wrap to a negative int.
        return (int) Math.min(Integer.MAX_VALUE, points + Math.round(player.field_7510 * player.method_7349()));
    }

    /**
     * 从指定储存槽取出经验到玩家(统一接口)
     */
    public static int withdrawExp(class_3222 player, boolean isEnder, int amount) {
        if (amount <= 0) return 0;
        // The amount is capped at what the store holds, so asking for 800 from a store of 500
        // returns 500 and leaves it at level 0, exp 0.
        int totalExp = getTotalExp(player, isEnder);
        int canWithdraw = Math.min(amount, totalExp);
        if (canWithdraw > 0) {
            // The store is reduced first and the player is then given the points through
            // method_7255.
            setTotalExp(player, isEnder, totalExp - canWithdraw);
            // 创造模式不给玩家添加经验(对称于 depositExp 不减)
            if (!player.method_7337()) {
                player.method_7255(canWithdraw);
            }
        }
        return canWithdraw;
    }

    /**
     * 消耗指定数量的经验(统一接口)
     */
    public static boolean consumeExp(class_1657 player, boolean isEnder, int amount) {
        int totalExp = getTotalExp(player, isEnder);
        // When the store holds less than the amount, it is left unchanged and false is returned;
        // otherwise it is rewritten as the smaller total.
        if (totalExp < amount) return false;
        setTotalExp(player, isEnder, totalExp - amount);
        return true;
    }

    /**
     * 设置指定储存槽的经验值
     */
    public static void setExp(class_1657 player, boolean isEnder, int exp) {
        class_2487 forgeNbt = getForgeNbt(player, isEnder);
        // Unlike setTotalExp, this starts from the stored level and adds exp on top of it rather
        // than resetting the level.
        int level = forgeNbt.method_10550(LEVEL_KEY);
        // 自动进位：当 exp 超过当前等级上限时自动升级
        while (true) {
            // Carry up: level 2 with exp 2500 ends as level 4, exp 500.
            int capacity = getCapacity(level);
            if (exp >= capacity) {
                exp -= capacity;
                level++;
                if (level < 0) level = 0; // 防止 int 溢出回绕
            } else {
                break;
            }
        }
        // 接受负数经验值：负数自动降级
        while (exp < 0 && level > 0) {
            // Borrow down: level 2 with exp -300 ends as level 1, exp 700.
            level--;
            int capacity = getCapacity(level);
            exp += capacity;
        }
        // At level 0 there is nothing left to borrow, so remaining negative exp becomes 0.
        if (exp < 0) exp = 0;
        forgeNbt.method_10569(LEVEL_KEY, level);
        forgeNbt.method_10569(EXP_KEY, exp);
        saveForgeNbt(player, isEnder, forgeNbt);
    }

    /**
     * 获取指定储存槽的显示字符串
     */
    public static String getDisplayString(class_1657 player, boolean isEnder) {
        int level = getLevel(player, isEnder);
        int exp = getExp(player, isEnder);
        int capacity = getCapacity(level);
        int total = getTotalExp(player, isEnder);
        String name = isEnder ? "末影锻造炉" : "锻造炉";
        // Example: ordinary store at level 2 with exp 350 gives "锻造炉 Lv.2 (350/1000) 总经验: 2350".
        return name + " Lv." + level + " (" + exp + "/" + capacity + ") 总经验: " + total;
    }
}
