package com.fenrimex.android.network.models.response.speciality;

/**
 * A doctor speciality offered in the provider search filters: its numeric code (the service type
 * id), its name, an optional description shown in dropdowns, and whether it is selected.
 */
public class Speciality {
    private int code;
    private String name;
    private String description;
    private boolean selected;

    public Speciality() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
