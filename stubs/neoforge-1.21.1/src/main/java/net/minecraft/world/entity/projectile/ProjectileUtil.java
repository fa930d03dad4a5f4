// Stand-in for Minecraft's ProjectileUtil: the nearest entity of the level whose box the ray enters.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistSqr) {
        EntityHitResult best = null;
        double bestSqr = maxDistSqr;
        // Only players of the client level are tested, where Minecraft searches every entity in
        // the box in the shooter's level.
        for (Entity entity : Minecraft.getInstance().level.players()) {
            if (entity == shooter || !entity.getBoundingBox().intersects(box) || !filter.test(entity)) continue;
            Optional<Vec3> hit = entity.getBoundingBox().clip(from, to);
            if (hit.isEmpty()) continue;
            double dx = hit.get().x - from.x, dy = hit.get().y - from.y, dz = hit.get().z - from.z;
            double sqr = dx * dx + dy * dy + dz * dz;
            if (sqr < bestSqr) {
                bestSqr = sqr;
                best = new EntityHitResult(entity, hit.get());
            }
        }
        return best;
    }
}
