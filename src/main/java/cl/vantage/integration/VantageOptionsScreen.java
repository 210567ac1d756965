/*
 * Settings screen, built in method_25426, that holds three toggles writing straight into the
 * shared VantageConfig and saving on each change. Below them, each defined camera slot of the
 * current world gets a delete button, and a bottom button calls method_25419. Camera labels are
 * gathered into camRows during init and drawn in method_25394. Closing saves the config again and
 * returns to the parent screen.
 */
package cl.vantage.integration;

import cl.vantage.CameraSlot;
import cl.vantage.VantageClient;
import cl.vantage.VantageConfig;
import cl.vantage.VantageManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;

/**
 * Settings screen, also listing the saved cameras of the current world.
 */
public class VantageOptionsScreen extends class_437 {
    private final class_437 parent;
    /** Labels of the defined cameras, drawn in render(). */
    private final List<CamRow> camRows = new ArrayList<>();

    public VantageOptionsScreen(class_437 parent) {
        super(class_2561.method_43471("title.vantage.config"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Init can run again on the same screen, so rows are cleared first to avoid duplicate
        // labels.
        this.camRows.clear();
        VantageConfig cfg = VantageConfig.get();
        // The two 150-wide columns at mid-155 and mid+5 leave a 10-pixel gap centred on the
        // screen.
        int mid = this.field_22789 / 2;
        int y = 36;

        this.method_37063(class_5676.method_32613(cfg.smoothTransitions)
                .method_32617(mid - 155, y, 150, 20,
                        class_2561.method_43471("option.vantage.smooth_transitions"),
                        (button, value) -> {
                            cfg.smoothTransitions = value;
                            VantageConfig.save();
                        }));
        this.method_37063(class_5676.method_32613(cfg.showMessages)
                .method_32617(mid + 5, y, 150, 20,
                        class_2561.method_43471("option.vantage.show_messages"),
                        (button, value) -> {
                            cfg.showMessages = value;
                            VantageConfig.save();
                        }));
        y += 24;
        this.method_37063(class_5676.method_32613(cfg.disableBobbing)
                .method_32617(mid - 155, y, 150, 20,
                        class_2561.method_43471("option.vantage.disable_bobbing"),
                        (button, value) -> {
                            cfg.disableBobbing = value;
                            VantageConfig.save();
                        }));

        // Cameras of the current world, each with a delete button.
        String keyName = viewKeyName();
        // With no client or no slots, no camera rows are built and render shows its fallback text.
        CameraSlot[] slots = this.field_22787 != null ? VantageManager.slotsForScreen(this.field_22787) : null;
        if (slots != null) {
            List<Integer> defined = new ArrayList<>();
            // Expects ten slots, matching what CameraStore.load returns.
            for (int i = 0; i < 10; i++) {
                if (slots[i].defined) {
                    defined.add(i);
                }
            }
            // More than five cameras switch to two columns; six cameras give three rows of two.
            boolean twoColumns = defined.size() > 5;
            int listY = 96;
            int row = 0;
            for (int slot : defined) {
                // In two columns, even rows go left (mid-205) and odd rows go right (mid+5); a
                // single column sits at mid-100.
                int col = twoColumns ? (row % 2 == 0 ? mid - 205 : mid + 5) : mid - 100;
                // Row 3 lands at 96+(3/2)*24=120 in two columns, and at 96+72=168 in one column.
                int rowY = listY + (twoColumns ? (row / 2) * 24 : row * 24);
                // The first number shows slots 1 to 10; the key digit maps index 9 to 0 and any
                // other index to index+1, so index 2 shows "3".
                class_2561 label = class_2561.method_43469("screen.vantage.camera_row",
                        slot + 1, keyName, slot == 9 ? 0 : slot + 1);
                this.method_37063(class_4185.method_46430(
                                class_2561.method_43471("screen.vantage.delete"),
                                b -> {
                                    // Deletes the slot, then calls method_41843 so the screen
                                    // rebuilds without that row.
                                    VantageManager.deleteSlot(this.field_22787, slot);
                                    this.method_41843();
                                })
                        .method_46434(col + 145, rowY, 55, 20)
                        .method_46431());
                // The label starts at the column's left edge, with the delete button at col+145 in
                // the same 200-wide cell; the +6 lines the text up with the 20-pixel button.
                this.camRows.add(new CamRow(label, col, rowY + 6));
                row++;
            }
        }

        this.method_37063(class_4185.method_46430(class_5244.field_24334, b -> this.method_25419())
                .method_46434(mid - 100, this.field_22790 - 27, 200, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Widgets are drawn first so the text below appears on top.
        super.method_25394(context, mouseX, mouseY, delta);
        int mid = this.field_22789 / 2;
        context.method_27534(this.field_22793, this.field_22785, mid, 12, 0xFFFFFFFF);
        context.method_27534(this.field_22793,
                class_2561.method_43471("screen.vantage.cameras"), mid, 84, 0xFFAAAAAA);
        // A missing world shows the no-world message instead of the camera list.
        if (this.field_22787 != null && this.field_22787.field_1687 != null) {
            if (this.camRows.isEmpty()) {
                context.method_27534(this.field_22793,
                        class_2561.method_43469("screen.vantage.no_cameras", viewKeyName()),
                        mid, 110, 0xFF888888);
            } else {
                for (CamRow row : this.camRows) {
                    context.method_27535(this.field_22793, row.label(), row.x(), row.y(), 0xFFFFFFFF);
                }
            }
        } else {
            context.method_27534(this.field_22793,
                    class_2561.method_43471("screen.vantage.no_world"), mid, 110, 0xFF888888);
        }
        context.method_27534(this.field_22793,
                class_2561.method_43469("screen.vantage.shortcuts", viewKeyName()), mid, this.field_22790 - 42, 0xFF888888);
    }

    @Override
    public void method_25419() {
        // Saves on close as well, not only after each toggle.
        VantageConfig.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    private static String viewKeyName() {
        // The bound key of viewKey is upper-cased for the camera rows and both hint lines.
        return VantageClient.viewKey.method_16007().getString().toUpperCase();
    }

    private record CamRow(class_2561 label, int x, int y) {
    }
}
