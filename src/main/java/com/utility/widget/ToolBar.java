package com.utility.widget;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks whether a page shows the title bar of AgileActivity; read when the page is created.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ToolBar {
    /**
     * False hides the title bar for that page.
     */
    boolean hasShow() default true;
}
