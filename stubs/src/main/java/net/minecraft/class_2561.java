// Stand-in for Minecraft 1.20.1's Text (intermediary class_2561): only what the EQ mod calls.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    class_7417 method_10851();

    class_2583 method_10866();

    List<class_2561> method_10855();

    default class_5250 method_27661() {
        class_5250 copy = new class_5250(method_10851()).method_10862(method_10866());
        copy.method_10855().addAll(method_10855());
        return copy;
    }

    default String getString() {
        StringBuilder sb = new StringBuilder(method_10851().asString());
        for (class_2561 sibling : method_10855()) sb.append(sibling.getString());
        return sb.toString();
    }

    static class_5250 method_43470(String s) {
        return new class_5250(new class_2585(s));
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(new class_2588(key, args));
    }

    static class_5250 method_43473() {
        return new class_5250(class_7417.EMPTY);
    }
}
