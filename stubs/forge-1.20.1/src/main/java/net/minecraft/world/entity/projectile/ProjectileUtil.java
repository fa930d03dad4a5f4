// Stand-in for Minecraft 1.20.1 ProjectileUtil: the nearest entity of the client level on a ray.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistanceSq) {
        EntityHitResult best = null;
        double bestSq = maxDistanceSq;
        // Entities come from the client level, not from the shooter's level as in the game.
        for (Entity entity : Minecraft.m_91087_().f_91073_.m_6907_()) {
            if (entity == shooter || !entity.m_20191_().intersects(box) || !filter.test(entity)) continue;
            Optional<Vec3> hit = entity.m_20191_().clip(from, to);
            if (hit.isEmpty()) continue;
            double distanceSq = Math.pow(from.m_82554_(hit.get()), 2);
            if (distanceSq < bestSq) {
                best = new EntityHitResult(entity, hit.get());
                bestSq = distanceSq;
            }
        }
        return best;
    }
}
