// Stand-in for Minecraft 26.1 Level: its entities and the solid blocks placed in it.
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    private final Set<List<Integer>> solid = new HashSet<>();

    public abstract List<? extends Entity> entities();

    public void setBlock(int x, int y, int z) {
        solid.add(List.of(x, y, z));
    }

    public boolean isSolid(Vec3 at) {
        return solid.contains(List.of((int) Math.floor(at.x()), (int) Math.floor(at.y()), (int) Math.floor(at.z())));
    }
}
