/*
 * Running totals for one car's statistics. addFill adds volume, cost, distance, fees and tolls and
 * counts the fill, while the fuel and price totals are kept apart through their own add and set
 * methods. Each numeric field starts at zero, so a new instance has no car.
 */
package com.melnofen.fuelstats;

public class StatsTotals {
	
	private long fillCount = 0;
	private double totalVolume = 0;
	private double totalCost = 0;
	private double totalDistance = 0;
	private double totalFees = 0;
	private double totalTolls = 0;
	private long carId = 0;
	private String label = "";
	/**
	 * Holds only the distance passed to the latest addFill, and is 0 before the first call.
	 */
	private double lastDistance;
	private long lastDate = 0;
	private double totalFuel = 0;
	private double totalPrice = 0;
	
	private String unit = "";
	
	

	public String getLabel() {
		return label;
	}

	/**
	 * Replaces the sum that addTotalPrice builds up; for example add 10, add 5, then set 2 leaves
	 * 2.
	 */
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void addFill(double volume, double cost, double distance, double fees, double tolls) {
		this.totalVolume = totalVolume + volume;
		this.totalCost = totalCost + cost;
		this.totalDistance = totalDistance + distance;
		this.lastDistance = distance;
		this.totalFees = totalFees + fees;
		this.totalTolls = totalTolls + tolls;
		this.fillCount++;
	}

	public void setCarId(long carId) {
		this.carId = carId;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void addTotalPrice(double totalPrice) {
		this.totalPrice = this.totalPrice + totalPrice;
	}

	public void setLastDate(long lastDate) {
		this.lastDate = lastDate;
	}

	/**
	 * carId 0 means no car, so hasCar is false until setCarId receives a positive id; negative ids
	 * also count as no car.
	 */
	public boolean hasCar() {
		return this.carId > 0;
	}
	
	public long getFillCount() {
		return fillCount;
	}

	public void addTotalFuel(double totalFuel) {
		this.totalFuel = this.totalFuel + totalFuel;
	}
	
	public double getTotalPrice() {
		return totalPrice;
	}
	
	public void setTotalFuel(double totalFuel) {
		this.totalFuel = totalFuel;
	}
	
	public double getTotalCost() {
		return totalCost;
	}
	public double getTotalDistance() {
		return totalDistance;
	}
	public double getTotalFees() {
		return totalFees;
	}
	public double getTotalTolls() {
		return totalTolls;
	}
	public double getTotalVolume() {
		return totalVolume;
	}
	
	public long getCarId() {
		return carId;
	}

	public double getTotalFuel() {
		return totalFuel;
	}
	
	public double getLastDistance() {
		return lastDistance;
	}

	public long getLastDate() {
		return lastDate;
	}
}
