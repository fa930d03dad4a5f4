package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import de.brarazo.simplevoicedistancefabric.mixin.MouseHandlerMixin;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.client.MouseHandler;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class ScrollVolumeTest extends GameFixture {
    private static Method handler() throws NoSuchMethodException {
        return MouseHandlerMixin.class.getDeclaredMethod("simplevoicedistance$onScroll", long.class, double.class, double.class, CallbackInfo.class);
    }

    /** The wheel turns as the mixin sees it at the head of MouseHandler.onScroll; true if cancelled. */
    private static boolean scroll(double amount) throws Exception {
        Method handler = handler();
        handler.setAccessible(true);
        CallbackInfo ci = new CallbackInfo("onScroll", true);
        handler.invoke(new MouseHandlerMixin(), 0L, 0.0, amount, ci);
        return ci.isCancelled();
    }

    private static JsonObject resource(String name) throws Exception {
        try (var reader = new InputStreamReader(ScrollVolumeTest.class.getResourceAsStream("/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    @Test
    void rightButtonAndScrollOnATargetedPlayerChangesItsVolumeBy10Percent() throws Exception {
        // The game reaches the handler only through the mixin: the method that @Inject names must be on MouseHandler
        // with the handler's parameters less the CallbackInfo, and the mod's mixins file must apply it on the client.
        Method handler = handler();
        Class<?>[] parameters = handler.getParameterTypes();
        MouseHandler.class.getDeclaredMethod(handler.getAnnotation(Inject.class).method()[0], Arrays.copyOf(parameters, parameters.length - 1));
        JsonObject mixins = resource(resource("fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString());
        assertEquals(MouseHandlerMixin.class.getPackageName(), mixins.get("package").getAsString());
        assertTrue(mixins.getAsJsonArray("client").contains(new JsonPrimitive(MouseHandlerMixin.class.getSimpleName())));

        startAndJoin();
        alex.x = 5;
        client.player.yRot = -90; // looking east, at Alex
        client.tick();

        assertFalse(scroll(1));
        client.mouseHandler.rightPressed = true;
        assertTrue(scroll(1));
        assertEquals("Alex: 110 %", client.gui.hud.overlayMessage.getString());
        assertTrue(scroll(-3));
        assertTrue(scroll(-0.5));
        assertEquals("Alex: 90 %", client.gui.hud.overlayMessage.getString());
        assertTrue(Files.readString(VOLUMES).contains(alex.getUUID() + "=90"));

        // Not while a screen is open, not beyond the target range (16), not through a wall.
        press(J);
        assertFalse(scroll(1));
        client.gui.setScreen(null);
        assertTrue(scroll(1));
        alex.x = 17;
        client.tick();
        assertFalse(scroll(1));
        alex.x = 5;
        client.tick();
        client.level.setBlock(2, 65, 0);
        assertFalse(scroll(1));
        assertEquals("Alex: 100 %", client.gui.hud.overlayMessage.getString());
    }
}
