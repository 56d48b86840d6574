/*
 * Holds one immutable history entry: a time in milliseconds, a name, a type and the type's display
 * title.
 */
package app.database;

import app.collections.e_2;

public final class HistoryModel {

    public final long dateInMillis;

    public final String fullname;

    public final String type;

    public final String typeTitle;

    public HistoryModel(long dateInMillis, String fullName, String type, String typeTitle) {
        // Checks run on fullName, type and typeTitle in turn; the first null ends construction
        // with an exception. The fields are set only when all three are present.
        if (fullName == null) {
            e_2.a("fullName");
            throw null;
        } else if (type == null) {
            e_2.a("type");
            throw null;
        } else if (typeTitle != null) {
            this.dateInMillis = dateInMillis;
            this.fullname = fullName;
            this.type = type;
            this.typeTitle = typeTitle;
        } else {
            e_2.a("typeTitle");
            throw null;
        }
    }
}
