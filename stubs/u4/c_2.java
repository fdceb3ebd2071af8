package u4;

/**
 * Stand-in for the old file chooser library's permission listener: once the permissions are
 * granted it shows the chooser.
 */
public final class c_2 {
    final e_2 chooser;

    public c_2(e_2 chooser) {
        this.chooser = chooser;
    }

    public void a(String[] grantedPermissions) {
        chooser.c();
    }
}
