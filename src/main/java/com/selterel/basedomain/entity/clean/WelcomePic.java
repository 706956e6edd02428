/*
 * Holds a welcome image reply: an API version and a Data block with the image address, a link type
 * and target, and a start and end time. Data's accessors are named image, type and target, while
 * its fields are imgUrl, hrefType and hrefTarget. Code that goes through the getters and code that
 * reads the fields therefore see different names.
 */
package com.selterel.basedomain.entity.clean;

public class WelcomePic {
    private String apiVersion;
	private Data data;

	public static class Data {

		private long starttime;

		private long endtime;

		private String imgUrl;

		private String hrefType;

		private String hrefTarget;

		public String getImage() {
			return imgUrl;
		}

		public void setImage(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getType() {
			return hrefType;
		}

		public void setType(String hrefType) {
			this.hrefType = hrefType;
		}

		public String getTarget() {
			return hrefTarget;
		}

		public void setTarget(String hrefTarget) {
			this.hrefTarget = hrefTarget;
		}

		/**
		 * starttime and endtime are longs and stay 0 until set. Nothing here checks their order or
		 * unit.
		 */
		public long getStarttime() {
			return starttime;
		}

		public void setStarttime(long starttime) {
			this.starttime = starttime;
		}

		public long getEndtime() {
			return endtime;
		}

		public void setEndtime(long endtime) {
			this.endtime = endtime;
		}

		/**
		 * Labels imgUrl as image to match its getter. It quotes image and target but not type.
		 */
		@Override
		public String toString() {
			return "Data{" +
					"image='" + imgUrl + '\'' +
					", type=" + hrefType +
					", target='" + hrefTarget + '\'' +
					", starttime=" + starttime +
					", endtime=" + endtime +
					'}';
		}
	}


    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
    public String getApiVersion() {
        return apiVersion;
    }

	public void setData(Data data) {
		this.data = data;
	}

	public Data getData() {
		return data;
	}

	/**
	 * Prints data as "null" when data was never set.
	 */
	@Override
	public String toString() {
		return "WelcomePic{" +
				"apiVersion='" + apiVersion + '\'' +
				", data=" + data +
				'}';
	}

}
