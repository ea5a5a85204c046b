/*
 * Wraps a VehicleQuery filter together with page number and page size for a paged stock vehicle
 * lookup.
 */
package com.beldetor.dto.newcar;

/**
 * 库存车辆分页查询
 */
public class VehicleQueryRequest {

	/**
	 * Both paging ints default to 0 and are stored without range checks.
	 */
	private int pageNo;
	private int pageSize;
	/**
	 * Stays null until setQuery is called, so readers must handle a missing filter.
	 */
	private VehicleQuery query;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public VehicleQuery getQuery() {
		return query;
	}

	public void setQuery(VehicleQuery query) {
		this.query = query;
	}
}
