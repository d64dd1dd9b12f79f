/*
 * Declares the write-side operations of a sheet on top of SheetBase: adding, finding and removing
 * cells, labels, images, rows and columns, plus layout settings such as widths, heights, hiding,
 * grouping, merging, validation, protection, page breaks and footers. Several methods declare
 * jxl's WriteException and RowsExceededException, which callers must catch or pass on.
 */
package cn.talrolor.city;

import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public interface SheetWriter extends SheetBase
{
	/**
	 * An image added with an anchor and size can later be resized by setImageSize or removed by
	 * removeImage using the same ImageFile.
	 */
	public void addImage(ImageFile i, ImageAnchor a, double width, double height) ;
	public void removeRow(int row) ;
	public WritableCell getWritableCell(int col, int row, int first_col, int last_col) throws WriteException , RowsExceededException;
	public void removeImage(ImageFile i) ;
	public void setHidden(int col, int row, boolean h) throws WriteException , RowsExceededException ;
	public void setRowHidden(int row, int first_col, boolean h) throws RowsExceededException ;
	public void addComment(String s, String c, String d) ;
	public void setProtected(boolean p) ;
	public void setCell(Label label, int col, int row) throws WriteException ;
	public void setColumnWidth(int c, int w) throws WriteException, RowsExceededException ;
	public void setColumnHiddenAt(int c) ;
	public void setRowFormat(int row, CellFormat cf) throws RowsExceededException ;
	public void setRowHeight(int row, int h) throws WriteException , RowsExceededException ;
	public void insertWritableCell(WritableCell wc) ;
	public void removeColumn(int col) ;
	/**
	 * Redeclares SheetBase's row count for this writable view.
	 */
	@Override
	public int getRowCount() ;
	public void setColumnSpan(int column_number, int span) ;
	public void addRow(SheetRow row) throws WriteException , RowsExceededException ;
	public void clearColumn(int col) ;
	public void setRowDescription(SheetRow row) ;
	public void setRowVisible(SheetRow row, boolean v) ;
	/**
	 * Merged areas are read by index as MergedRange, added through mergeCells, and removed by
	 * passing a MergedRange to removeCellFeatures.
	 */
	public MergedRange getCellFeatures(int index) ;
	public void setRowOutline(int row) ;
	public void setRowGrouping(int row, int outlinelevel, boolean collapsed) throws WriteException , RowsExceededException ;
	public void setImageSize(ImageFile i, double width, double height) ;
	public void removeCellFeatures(MergedRange range) ;
	public void addValidation(int col, int row, DataValidation vd) ;
	public void setColumnFormat(int col, CellFormat cf) ;
	public void setColumnGrouping(int col, boolean collapsed) throws RowsExceededException ;
	public void setFooter(String left, String centre, String right) ;
	public void mergeRows(int startrow, int endrow) throws RowsExceededException ;
	public void setAutoFilter(boolean a) ;
	public void setName(String name) ;
	public void addCell(Label l) throws WriteException ;
	public Label findCell(String contents) ;
	/**
	 * Labels can be looked up here by column and row, or by their text through findCell.
	 */
	public Label getLabelCell(int column, int row) ;
	public void setColumnPageBreak(int col) ;
	public void mergeCells(MergedRange mr) ;
	public void insertCell(Label l) throws WriteException ,  RowsExceededException ;
	public SheetRow[] getColumns() ;
}
