package capability;

/**
 * An area whose content the user may change.
 */
public interface EditableArea {
    boolean isEditable();
}
