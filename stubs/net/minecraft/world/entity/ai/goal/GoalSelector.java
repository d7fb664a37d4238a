// Stand-in for the game's net.minecraft.world.entity.ai.goal.GoalSelector: runs goals by priority, one per flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        private boolean conflictsWith(WrappedGoal other) {
            return !Collections.disjoint(goal.getFlags(), other.goal.getFlags());
        }
    }

    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        // Goals are kept sorted by priority, whereas the game keeps them in insertion order.
        goals.sort(Comparator.comparingInt(wrapped -> wrapped.priority));
    }

    /** Stops goals that can't go on, starts usable goals over lower-priority holders of their flags, then ticks the running ones. */
    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.goal.canContinueToUse()) {
                stop(wrapped);
            }
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running || goals.stream().anyMatch(other -> other.running && other.priority <= wrapped.priority
                    && other.conflictsWith(wrapped)) || !wrapped.goal.canUse()) {
                continue;
            }
            goals.stream().filter(other -> other.running && other.conflictsWith(wrapped)).forEach(this::stop);
            wrapped.running = true;
            wrapped.goal.start();
        }
        // Every running goal ticks on every call, while the game reevaluates goals only every
        // other tick.
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running) {
                wrapped.goal.tick();
            }
        }
    }

    private void stop(WrappedGoal wrapped) {
        wrapped.running = false;
        wrapped.goal.stop();
    }
}
