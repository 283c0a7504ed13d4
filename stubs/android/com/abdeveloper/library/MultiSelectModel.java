/*
 * Stand-in for MultiSelectDialog (com.abdeveloper.library), which no registry serves: one choice of
 * the dialog, an id with the name shown for it.
 */
package com.abdeveloper.library;

public class MultiSelectModel {

    private final int id;
    private final String name;

    public MultiSelectModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
