// Stand-in for YACL 3's TickBoxControllerBuilder: a click toggles the box.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public interface TickBoxControllerBuilder extends ControllerBuilder<Boolean> {
    static TickBoxControllerBuilder create(Option<Boolean> option) {
        return value -> !value;
    }
}
