/*
 * Tracks paging state for a query: page size, current page, total pages and the zero-based row
 * where the current page starts. Constructors and the paging methods set startRow to pageSize *
 * (currentPage - 1), and setTotalRecord derives totalPage. setCurrentPage and setPageSize do not
 * update startRow, so call initPage after changing them.
 */
package com.sytenia.commons.tag.page;

/**
 * 分页类
 * 
 */
public class Pager {

	private int pageSize = 10; // 每页显示记录条数
	private int currentPage = 1; // 当前页
	private int totalPage = 0; // 总页数
	/**
	 * Zero-based offset of the first record on the current page: page 3 with 10 per page starts at
	 * row 20.
	 */
	private int startRow = 0; // 开始记录数
	private int totalRecord = 0; // 总记录数

	public Pager() {
		// 为初始化分页属性需要
		startRow = pageSize * (currentPage - 1);
	}

	public Pager(int currentPage) {
		this.currentPage = currentPage;
		startRow = pageSize * (currentPage - 1);
	}

	public Pager(int currentPage, int pageSize) {
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		startRow = pageSize * (currentPage - 1);
	}

	public Pager(int currentPage, int pageSize, int totalRecord) {
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		startRow = pageSize * (currentPage - 1);
		// pageSize must be assigned before setTotalRecord, because the page count is divided by
		// it.
		this.setTotalRecord(totalRecord);
	}

	/**
	 * 初始化分页 根据当前页重新计算开始记录数，主要用于切换排序和刷新操作
	 */
	public void initPage() {
		startRow = pageSize * (currentPage - 1);
	}

	/**
	 * 翻到前一页 当前页为1时不处理，
	 * 开始记录数为每页记录数乘以当前页减一
	 */
	protected void previous() {
		if (1 == currentPage) {
			return;
		}
		currentPage--;
		startRow = (currentPage - 1) * pageSize;
	}

	/**
	 * 翻到下一页 下一页不可能比最后一页还要大，因此当前页不能超过总页数
	 */
	protected void next() {
		// On the last page currentPage stays the same, but startRow is still recomputed from it.
		if (currentPage < totalPage) {
			currentPage++;
		}
		startRow = (currentPage - 1) * pageSize;
	}

	/**
	 * 翻到第一页 第一页的页码是1
	 */
	protected void first() {
		currentPage = 1;
		startRow = (currentPage - 1) * pageSize;
	}

	/**
	 * 翻到最后一页 最后一页的页码是总页数
	 */
	protected void last() {
		// If setTotalRecord has not been called, totalPage is 0, so this sets page 0 and startRow
		// to -pageSize.
		currentPage = totalPage;
		startRow = (currentPage - 1) * pageSize;
	}

	/**
	 * 刷新分页 刷新不可能超过最后一页，因此当前页大于总页数时翻到最后一页
	 * 
	 * @param currentPage
	 */
	protected void refresh(int currentPage) {
		this.currentPage = currentPage;
		// startRow is recomputed only when the page is clamped to the last one; otherwise it keeps
		// its old value until initPage is called.
		if (currentPage > totalPage) {
			last();
		}
	}

	/**
	 * 获取记录开始的行数
	 * 
	 * @return
	 */
	public int getStartRow() {
		return startRow;
	}

	/**
	 * 设置记录开始的行数
	 * 
	 * @param startRow
	 */
	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	/**
	 * 获取当前页
	 * 
	 * @return
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * 设置当前页
	 * 
	 * @param currentPage
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * 获取每页记录数
	 * 
	 * @return
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 设置每页记录数
	 * 
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 获取总记录数
	 * 
	 * @return
	 */
	public int getTotalRecord() {
		return totalRecord;
	}

	/**
	 * 设置总记录数并计算总页数
	 * 
	 * @param totalRecord
	 */
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
		// Any count below one page, including 0, gives 1 page; otherwise 25 records at 10 per page
		// gives 25 / 10 + 1 = 3 pages.
		if (totalRecord < pageSize) {
			totalPage = 1;
		} else {
			totalPage = (totalRecord % pageSize == 0) ? totalRecord / pageSize
					: (totalRecord / pageSize + 1);
		}
	}

	/**
	 * 获取总页数
	 * 
	 * @return
	 */
	public int getTotalPage() {
		return totalPage;
	}

	/**
	 * 设置总页数
	 * 
	 * @param totalPage
	 */
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
