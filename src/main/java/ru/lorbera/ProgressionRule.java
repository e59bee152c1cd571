/*
 * Holds one wear rule from the config: a source block id, a target block id and the score needed
 * to swap one for the other, with ids resolved on each lookup.
 */
package ru.lorbera;

import java.util.Optional;

import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ProgressionRule {
    public String fromBlock;
    public String toBlock;
    public int requiredScore;

    public ProgressionRule(String fromBlock, String toBlock, int requiredScore) {
        this.fromBlock = fromBlock;
        this.toBlock = toBlock;
        this.requiredScore = requiredScore;
    }

    public Optional<class_2248> getFromBlock() {
        return getBlock(fromBlock);
    }

    public Optional<class_2248> getToBlock() {
        return getBlock(toBlock);
    }

    /**
     * Gives empty when class_2960.method_12829 returns null for an unparseable id; otherwise gives
     * whatever the registry lookup gives.
     */
    private static Optional<class_2248> getBlock(String id) {
        class_2960 identifier = class_2960.method_12829(id);
        if (identifier == null) {
            return Optional.empty();
        }

        return class_7923.field_41175.method_17966(identifier);
    }
}
