// Stand-in for Minecraft's language table: the shared standin.voicechat.LanguageTable, with text
// arguments shown as their string.
package standin.fabric261;

import net.minecraft.network.chat.Component;

import java.util.Arrays;

import standin.voicechat.LanguageTable;

public final class Language {
    private Language() {
    }

    public static String translate(String key, Object... args) {
        return LanguageTable.translate(key, Arrays.stream(args)
                .map(arg -> arg instanceof Component text ? text.getString() : String.valueOf(arg)).toArray());
    }
}
