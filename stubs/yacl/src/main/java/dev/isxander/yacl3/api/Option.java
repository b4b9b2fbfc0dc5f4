// Stand-in for YACL 3's Option, its own builder.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import java.util.function.*;
import net.minecraft.network.chat.Component;

/**
 * binding drops defaultValue, which YACL keeps for resetting, and build checks nothing, where YACL
 * requires name, binding and controller.
 */
public class Option<T> {
    Component name;
    private OptionDescription description;
    private Supplier<T> getter;
    private Consumer<T> setter;
    private ControllerBuilder<T> controller;
    private T pending;

    public static <T> Option<T> createBuilder() { return new Option<>(); }
    public Option<T> name(Component name) { this.name = name; return this; }
    public Option<T> description(OptionDescription description) { this.description = description; return this; }
    public Option<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) { this.getter = getter; this.setter = setter; return this; }
    public Option<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) { this.controller = controller.apply(this); return this; }
    public Option<T> build() { return this; }

    void load() { pending = getter.get(); }
    void click() { pending = controller.clicked(pending); }
    void apply() { setter.accept(pending); }

    @Override
    public String toString() { return name + " = " + pending + (description == null ? "" : " (" + description + ")"); }
}
