// Stand-in for YACL 3's YetAnotherConfigLib, its own builder; its screen saves each pending value, then calls back.
package dev.isxander.yacl3.api;

import java.util.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * build checks nothing here, where YACL requires a title and at least one category.
 */
public class YetAnotherConfigLib {
    private Component title;
    private final List<ConfigCategory> categories = new ArrayList<>();
    private Runnable saveFunction = () -> {};

    public static YetAnotherConfigLib createBuilder() { return new YetAnotherConfigLib(); }
    public YetAnotherConfigLib title(Component title) { this.title = title; return this; }
    public YetAnotherConfigLib category(ConfigCategory category) { categories.add(category); return this; }
    public YetAnotherConfigLib save(Runnable saveFunction) { this.saveFunction = saveFunction; return this; }
    public YetAnotherConfigLib build() { return this; }

    public Screen generateScreen(Screen parent) {
        List<Option<?>> options = categories.stream().flatMap(category -> category.options.stream()).toList();
        options.forEach(Option::load);
        return new Screen() {
            @Override
            public void click(String control) { options.stream().filter(option -> option.name.toString().equals(control)).forEach(Option::click); }

            @Override
            public void save() {
                options.forEach(Option::apply);
                saveFunction.run();
            }

            @Override
            public String toString() { return "screen " + title + categories.stream().map(category -> "\n" + category).reduce("", String::concat); }
        };
    }
}
