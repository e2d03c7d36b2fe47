/*
 * Carries point data: the user's points, a points figure, a boxed money value, a ptunit rate and a
 * tailer string. No method relates one field to another; points are doubles and so hold fractions,
 * and money is null until set.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

public class Point extends BaseModel {

    private double userPoints;
    private double points;
    private Long money;
    private double ptunit;
    private String tailer;

    public Point(){
    }

    public double getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(double userPoints) {
        this.userPoints = userPoints;
    }

    public double getPtunit() {
        return ptunit;
    }

    public void setPtunit(double ptunit) {
        this.ptunit = ptunit;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public Long getMoney() {
        return money;
    }

    public void setMoney(Long money) {
        this.money = money;
    }

    public String getTailer() {
        return tailer;
    }

    public void setTailer(String tailer) {
        this.tailer = tailer;
    }
}
