// Stand-in for YACL 3's ControllerBuilder: what a click on the control makes of the pending value.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
    T clicked(T value);
}
