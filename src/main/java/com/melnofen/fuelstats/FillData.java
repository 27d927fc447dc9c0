/*
 * Serializable holder for one fill record with volume, average, price, date, tank, type, fuel,
 * notes, full-tank and missed-fill flags, distance and car id. Every field is boxed, so each
 * getter returns null until its setter has run. The type and tank values each have two accessor
 * pairs, plain and "Code", that read and write the same field.
 */
package com.melnofen.fuelstats;

import java.io.Serializable;

public class FillData implements Serializable {

	private Double volume;
	private Double average;
	private Double price;
	private Long date;
	/**
	 * Written by both setTank and setTankCode and read by both getTank and getTankCode.
	 */
	private Integer tank;
	/**
	 * Shared by setType/setTypeCode and getType/getTypeCode; the last setter called wins.
	 */
	private Integer type;
	private String fuel;
	private String notes;
	/**
	 * Null until set, so unboxing getFullTank() in a boolean test throws NullPointerException.
	 */
	private Boolean fullTank;
	private Double distance;
	private Long carId;
	/**
	 * Null until set; getMissedFill() then returns null, and unboxing it throws
	 * NullPointerException.
	 */
	private Boolean missedFill;
	
	public Boolean getMissedFill() {
		return missedFill;
	}
	public void setMissedFill(Boolean missedFill) {
		this.missedFill = missedFill;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public void setCarId(Long carId) {
		this.carId = carId;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public Double getPrice() {
		return price;
	}
	public void setFullTank(Boolean fullTank) {
		this.fullTank = fullTank;
	}
	public void setDistance(Double distance) {
		this.distance = distance;
	}
	public void setTank(Integer tank) {
		this.tank = tank;
	}
	public void setDate(Long date) {
		this.date = date;
	}
	public void setFuel(String fuel) {
		this.fuel = fuel;
	}
	public Double getDistance() {
		return distance;
	}
	public void setVolume(Double volume) {
		this.volume = volume;
	}
	public void setTypeCode(Integer type) {
		this.type = type;
	}
	public Long getCarId() {
		return carId;
	}
	public void setAverage(Double average) {
		this.average = average;
	}
	public void setTankCode(Integer tank) {
		this.tank = tank;
	}
	public Double getVolume() {
		return volume;
	}
	public String getNotes() {
		return notes;
	}
	public Boolean getFullTank() {
		return fullTank;
	}
	public Integer getType() {
		return type;
	}
	public Double getAverage() {
		return average;
	}
	public Integer getTank() {
		return tank;
	}
	public Integer getTypeCode() {
		return type;
	}
	public String getFuel() {
		return fuel;
	}
	public Long getDate() {
		return date;
	}	
	
	
	
	
}
