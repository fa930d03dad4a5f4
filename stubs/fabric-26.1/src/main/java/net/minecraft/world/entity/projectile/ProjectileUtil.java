// Stand-in for Minecraft 26.1 ProjectileUtil: the nearest entity whose box the line from..to enters.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * Boxes are not grown by each entity's pick radius, and a start inside a box is not
     * special-cased; Minecraft does both.
     */
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, double maxDistSqr) {
        EntityHitResult best = null;
        double bestSqr = maxDistSqr;
        for (Entity entity : shooter.level().entities()) {
            if (entity == shooter || !filter.test(entity) || !entity.getBoundingBox().intersects(area)) continue;
            Vec3 hit = entity.getBoundingBox().clip(from, to).orElse(null);
            if (hit == null) continue;
            double sqr = from.distanceTo(hit) * from.distanceTo(hit);
            if (sqr < bestSqr) {
                bestSqr = sqr;
                best = new EntityHitResult(entity, hit);
            }
        }
        return best;
    }
}
