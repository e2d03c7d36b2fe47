/*
 * Keeps an employee's id and name plus whether it is selected. selected can only be set through
 * the three-argument constructor, since it has no setter.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * An employee who can be chosen as operator or salesperson.
 */
public class OperatorBean extends BaseModel {

    private int id;
    private String name;
    private boolean selected;

    /**
     * Leaves id at 0, name null and selected false until the setters run.
     */
    public OperatorBean() {
    }

    public OperatorBean(int id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }
}
