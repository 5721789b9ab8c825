/*
 * Shows a color-picker dialog seeded with the page's default color and returns the picked color,
 * or a cancel, through the action. Colors pass between the browser's Color and JavaFX's Color as
 * red, green and blue components, with alpha fixed at 1.0 in both directions.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.SelectColorCallback;
import com.teamdev.jxbrowser.internal.util.GeometryUtil;
import com.teamdev.jxbrowser.ui.Color;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.ColorDialog;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.DialogAction;

import javafx.scene.Node;
import javafx.stage.Window;

/**
 * The default implementation of a {@link SelectColorCallback}
 * which show the {@link ColorDialog}.
 */
public class DefaultSelectColorCallback extends AbstractDialogCallback
                                       implements SelectColorCallback {

    public DefaultSelectColorCallback(Node parent) {
        super(parent);
    }

    @Override
    public void on(Params params, Action tell) {
        Platform.runLater(() -> {
            Window window = Platform.getWindow(getParent());
            Color defaultColor = params.defaultColor();

            // Both actions are created without text; they serve only as identities to compare
            // against the value show() returns.
            DialogAction selectAction = new DialogAction();
            DialogAction cancelAction = new DialogAction();

            // The components go straight into the JavaFX Color constructor, which accepts values
            // from 0.0 to 1.0. The default color's alpha is dropped in favour of full opacity.
            javafx.scene.paint.Color initialColor =
                    new javafx.scene.paint.Color(defaultColor.red(), defaultColor.green(),
                                                 defaultColor.blue(), 1.0);
            ColorDialog dialog = new ColorDialog(window, initialColor,
                                                 selectAction, cancelAction);
            if (selectAction == dialog.show()) {
                javafx.scene.paint.Color selectedColor = dialog.getSelectedColor();
                // JavaFX gives double components, which are narrowed to float for makeColor. The
                // picked opacity is ignored, so the returned color is always opaque.
                float red = (float) selectedColor.getRed();
                float green = (float) selectedColor.getGreen();
                float blue = (float) selectedColor.getBlue();
                tell.select(GeometryUtil.makeColor(red, green, blue, 1.0f));
            } else {
                tell.cancel();
            }
        });
    }
}
