/*
 * Shows the JavaFX runtime's internal custom colour dialog modally and reports which supplied
 * action ended it. The dialog is loaded through reflection because its class name differs between
 * Java 8 and later. show blocks until the dialog's stage closes. The use callback records the
 * chosen colour and switches the result from cancel to ok, so closing the dialog any other way
 * returns cancel. getSelectedColor holds a colour only after a use action has fired.
 */
package com.teamdev.jxbrowser.view.javafx.internal.dialog;

import com.teamdev.jxbrowser.internal.util.ReflectionUtil;
import com.teamdev.jxbrowser.os.Environment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

public final class ColorDialog {

    private final DialogAction ok;
    private final DialogAction cancel;
    private final Window window;
    private final javafx.scene.paint.Color initialColor;
    private javafx.scene.paint.Color selectedColor;

    public ColorDialog(Window window,
                       javafx.scene.paint.Color initialColor,
                       DialogAction ok,
                       DialogAction cancel) {
        this.window = window;
        this.initialColor = initialColor;
        this.ok = ok;
        this.cancel = cancel;
    }

    public DialogAction show() {

        /*
         * Uses the JRE-specific implementation of CustomColorDialog,
         * accessing its API through reflection, and shows the dialog for the given window.
         */

        String dialogName = Environment.isJre8() ?
            "com.sun.javafx.scene.control.skin.CustomColorDialog" :
             "com.sun.javafx.scene.control.CustomColorDialog";

        // The dialog class is looked up by its name at run time, with the owner window as its only
        // constructor argument.
        Constructor constructor = ReflectionUtil.getConstructor(dialogName, Window.class);
        HBox dialog = (HBox) ReflectionUtil.newInstance(constructor, window);

        Method setCurrentColor = ReflectionUtil.getMethod(dialogName,"setCurrentColor", Color.class);
        ReflectionUtil.invoke(dialog, setCurrentColor, initialColor);
        // The dialog's own show() starts the new colour at the current one; showAndWait below
        // bypasses it, so the new colour is set here.
        Method setCustomColor = ReflectionUtil.getMethod(dialogName, "setCustomColor", Color.class);
        ReflectionUtil.invoke(dialog, setCustomColor, initialColor);

        /*
         * Accesses the button box, removes its first button
         * and sets up custom result handling.
         */

        VBox controlBox = (VBox) dialog.getChildren().get(1);
        // Children are reached by position: the dialog's second child is the control column, and
        // that column's third child is the button row. The row's first button is removed and the
        // remaining buttons stay.
        HBox buttonBox = (HBox) controlBox.getChildren().get(2);
        buttonBox.getChildren().remove(0);

        // Starts as cancel so that any close without the use callback yields cancel.
        AtomicReference<DialogAction> result = new AtomicReference<>(cancel);
        Method setOnUse = ReflectionUtil.getMethod(dialogName, "setOnUse", Runnable.class);
        ReflectionUtil.invoke(dialog, setOnUse, (Runnable)() -> {
            Method getCustomColor = ReflectionUtil.getMethod(dialogName, "getCustomColor");
            // The colour is read when the use action fires, so edits made after that moment are
            // not captured.
            selectedColor = (Color) ReflectionUtil.invoke(dialog, getCustomColor);
            result.set(ok);
        });

        Method getDialog = ReflectionUtil.getMethod(dialogName,"getDialog");
        Stage stage = (Stage) ReflectionUtil.invoke(dialog, getDialog);
        // showAndWait blocks until the stage is hidden and must be called on the JavaFX
        // application thread.
        stage.showAndWait();

        return result.get();
    }

    public Color getSelectedColor() {
        return selectedColor;
    }
}
