// Stand-in for YACL 3's ControllerBuilder: what a click does.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
    T clicked(T value);
}
