package com.teamdev.jxbrowser.view.javafx.internal.dialog;

import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.stage.Window;

/**
 * Message dialog with a choice of items below the message, the first one preselected.
 */
public final class SelectDialog extends Dialog {

    private final ComboBox<String> comboBox;

    public SelectDialog(Window owner, String title, String message, List<String> items,
                        DialogAction select, DialogAction cancel) {
        super(owner, title, message, select, cancel);
        comboBox = new ComboBox<>();
        comboBox.getItems().addAll(items);
        comboBox.getSelectionModel().selectFirst();
        comboBox.setMaxWidth(Double.MAX_VALUE);
        getContent().getChildren().add(comboBox);
    }

    /**
     * The selected item, or {@code null} when nothing is selected.
     */
    public String getSelectedValue() {
        return comboBox.getValue();
    }
}
