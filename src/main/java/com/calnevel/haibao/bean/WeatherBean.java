/*
 * Wraps a single Data object holding weather text, an image URL, car-washing and
 * vehicle-restriction strings and a temperature, all as strings.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

public class WeatherBean extends BaseBean implements Serializable {
	/**
	 * Null until setData is called.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Not static, so each Data keeps a reference to its enclosing WeatherBean and can only be
	 * built through one; serialising a Data also writes that outer bean, which works because
	 * WeatherBean is Serializable too.
	 */
	public class Data implements Serializable {
		//洗车, 天气名称
		private String carWashing, weatherName, weatherImageUrl,vehicleRestrict,temperature;

		public String getCarWashing() {
			return carWashing;
		}

		public void setCarWashing(String carWashing) {
			this.carWashing = carWashing;
		}

		public String getWeatherName() {
			return weatherName;
		}

		public void setWeatherName(String weatherName) {
			this.weatherName = weatherName;
		}

		public String getWeatherImageUrl() {
			return weatherImageUrl;
		}

		public void setWeatherImageUrl(String weatherImageUrl) {
			this.weatherImageUrl = weatherImageUrl;
		}

		public String getVehicleRestrict() {
			return vehicleRestrict;
		}

		public void setVehicleRestrict(String vehicleRestrict) {
			this.vehicleRestrict = vehicleRestrict;
		}

		public String getTemperature() {
			return temperature;
		}

		public void setTemperature(String temperature) {
			this.temperature = temperature;
		}
		
		
	}
}
