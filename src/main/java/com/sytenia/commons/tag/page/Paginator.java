package com.sytenia.commons.tag.page;

/**
 * Pagination class.
 * 
 */
public class Paginator {

	private int pageSize = 10; // Quantity of records per page
	private int currentPage = 1; // Current page
	/**
	 * It stays 0 until setTotalRecord or setTotalPage runs, so next() cannot advance and last()
	 * would set page 0 with a negative startRow.
	 */
	private int totalPage = 0; // Total pages
	/**
	 * This is the zero-based offset of the current page's first record: page 3 at 10 per page
	 * gives 20. Only the constructors, initPage and the page moves recompute it, never
	 * setCurrentPage or setPageSize.
	 */
	private int startRow = 0; // Records began number
	private int totalRecord = 0; // Total records

	public Paginator() {
		// To initialize the properties of page need
		startRow = pageSize * (currentPage - 1);
	}

	public Paginator(int currentPage) {
		this.currentPage = currentPage;
		startRow = pageSize * (currentPage - 1);
	}

	public Paginator(int currentPage, int pageSize) {
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		startRow = pageSize * (currentPage - 1);
	}

	public Paginator(int currentPage, int pageSize, int totalRecord) {
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		startRow = pageSize * (currentPage - 1);
		// This call comes after pageSize is assigned because the page count depends on it.
		this.setTotalRecord(totalRecord);
	}

	/**
	 * The initialization page Recomputes the start row from the current page,
	 * mainly used for switching the sort order and refresh operations
	 */
	public void initPage() {
		startRow = pageSize * (currentPage - 1);
	}

	/**
	 * Go to Previous Nothing is done on the first page. The startRow is the
	 * number of records per page multiplied by the current page minus one
	 */
	protected void previous() {
		if (1 == currentPage) {
			return;
		}
		currentPage--;
		startRow = (currentPage - 1) * pageSize;
	}

	/**
	 * Turn the next page The next page not be greater than the last page, so
	 * the current page will not exceed the total page number
	 */
	protected void next() {
		// On the last page currentPage stays the same, and startRow is only recomputed.
		if (currentPage < totalPage) {
			currentPage++;
		}
		startRow = (currentPage - 1) * pageSize;
	}

	/**
	 * To the first page The first page number is 1
	 */
	protected void first() {
		currentPage = 1;
		startRow = (currentPage - 1) * pageSize;
	}

	/**
	 * Turn the last page The last page number is the total page count
	 */
	protected void last() {
		currentPage = totalPage;
		startRow = (currentPage - 1) * pageSize;
	}

	/**
	 * Refresh the page Refresh can not exceed the last page, so when the
	 * current page is greater than the total page count it turns to the last
	 * page
	 * 
	 * @param currentPage
	 */
	protected void refresh(int currentPage) {
		// Within range, startRow keeps its old value, so call initPage afterwards to match it.
		this.currentPage = currentPage;
		if (currentPage > totalPage) {
			last();
		}
	}

	/**
	 * Get the number of rows in the record starting
	 * 
	 * @return
	 */
	public int getStartRow() {
		return startRow;
	}

	/**
	 * Set the number of rows in the record starting
	 * 
	 * @param startRow
	 */
	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	/**
	 * Get the current page
	 * 
	 * @return
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Set up the current page
	 * 
	 * @param currentPage
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * Get the number of records per page
	 * 
	 * @return
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Set the number of records per page
	 * 
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Get the total records
	 * 
	 * @return
	 */
	public int getTotalRecord() {
		return totalRecord;
	}

	/**
	 * Set the total number of records and count the total pages
	 * 
	 * @param totalRecord
	 */
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
		// Fewer records than one page, including zero, still count as one page, so totalPage is at
		// least 1 here. Otherwise the count rounds up: 25 records at 10 per page give 3 pages.
		// Changing pageSize later leaves totalPage stale.
		if (totalRecord < pageSize) {
			totalPage = 1;
		} else {
			totalPage = (totalRecord % pageSize == 0) ? totalRecord / pageSize
					: (totalRecord / pageSize + 1);
		}
	}

	/**
	 * Get the total page count
	 * 
	 * @return
	 */
	public int getTotalPage() {
		return totalPage;
	}

	/**
	 * Set the total page count
	 * 
	 * @param totalPage
	 */
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
