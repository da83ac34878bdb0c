/*
 * Holds a product's package height, length and width, its weight, and one length and one weight
 * unit, with a flag that turns true once any setter runs. The unit setters map unit names from the
 * service to DBLength and DBWeight units.
 */
package com.selsavio.plugins.modules.amazonmws.ws;

import com.selsavio.cordage.util.dbtypes.DBLength;
import com.selsavio.cordage.util.dbtypes.DBWeight;

import org.jetbrains.annotations.NotNull;

	public class ProductInfo {
		private Double packageHeight;
		private Double packageLength;
		private Double packageWidth;
		private Double weight;
		private DBLength.Unit lengthUnit;
		private DBWeight.Unit weightUnit;
		/**
		 * Becomes true on the first call to any setter and is never reset, so it shows only that
		 * some value was written, not which.
		 */
		private boolean set = false;

		public boolean isSet(){
			return this.set;
		}
		public void setPackageHeight(Double packageHeight) { 
			this.packageHeight = packageHeight;
			this.set = true;
		}
		public Double getPackageHeight() { return this.packageHeight; }
		public void setPackageLength(Double packageLength) { 
			this.packageLength = packageLength;
			this.set = true;
		}
		public Double getPackageLength() { return this.packageLength; }

		public void setPackageWidth(Double packageWidth) { 
			this.packageWidth = packageWidth;
			this.set = true;
		}
		public Double getPackageWidth() { return this.packageWidth; }
		
		public void setWeight(Double inputWeight) { 
			this.weight = inputWeight;
			this.set = true;
		}
		
		public Double getWeight() { return this.weight; }			
		/**
		 * Matches the name ignoring case; any other name, including null, falls back to IN, so an
		 * unrecognised unit is read as inches rather than rejected.
		 */
		public void setLengthUnit(String inputLengthUnit) {
			
			if("feet".equalsIgnoreCase(inputLengthUnit)) {
				this.lengthUnit =  DBLength.Unit.FT;
				this.set = true;
			} else if("millimeters".equalsIgnoreCase(inputLengthUnit)) {
				this.lengthUnit = DBLength.Unit.MM;
				this.set = true;
			} else if("centimeters".equalsIgnoreCase(inputLengthUnit)) {
				this.lengthUnit = DBLength.Unit.CM;
				this.set = true;
			} else if("decimeters".equalsIgnoreCase(inputLengthUnit)) {
				this.lengthUnit = DBLength.Unit.DM;
				this.set = true;
			} else if("meters".equalsIgnoreCase(inputLengthUnit)) {
				this.lengthUnit = DBLength.Unit.M;
				this.set = true;
			} else {
				this.lengthUnit = DBLength.Unit.IN;
				this.set = true;
			}
		}
		public DBLength.Unit getLengthUnit() { return this.lengthUnit; }
		/**
		 * Same scheme as the length unit: ounces, grams and kilograms are matched ignoring case,
		 * and anything else, null included, becomes LBS.
		 */
		public void setWeightUnit(String inputWeightUnit) {
			if("ounces".equalsIgnoreCase(inputWeightUnit)) {
				this.weightUnit =  DBWeight.Unit.OZ;	
				this.set = true;
			} else if("grams".equalsIgnoreCase(inputWeightUnit)) {
				this.weightUnit =  DBWeight.Unit.G;	
				this.set = true;
			} else if("kilograms".equalsIgnoreCase(inputWeightUnit)) {
				this.weightUnit =  DBWeight.Unit.KG;	
				this.set = true;
			} else {
				this.weightUnit =  DBWeight.Unit.LBS;
				this.set = true;
			}
		}
		public DBWeight.Unit getWeightUnit() { return this.weightUnit; }
		
		/**
		 * Values never set print as null.
		 */
		@Override
		public @NotNull String toString() {
			StringBuilder sbOutput = new StringBuilder();
			sbOutput.append("Product  Height:" + packageHeight + 
					" Product  Length:" + packageLength + 
					" Product Width:" + packageWidth + 
					" with Deminsions Unit:" + lengthUnit +
					" Weigth:" + weight +
					" and Weight Unit:" + weightUnit);
			return sbOutput.toString();
		}
	}
