/*
 * Draws an area chart with the XCL-Charts AreaChart, configured in one of two ways. The
 * context-only and XML constructors build a fixed sample: six empty categories and six preset
 * values on a dotted series. That sample uses an axis from -5 to 40 and whole-number labels. The
 * labels constructor instead parses each string into a capped value, keeps the raw strings for the
 * chart, and scales the axis from the given Max and Step. Padding comes from DemoView's helpers,
 * onSizeChanged sizes the chart to the view, and render draws it onto the canvas.
 */
package com.lorlator.teamplayer.old.player.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.AreaChart;
import org.xclcharts.chart.AreaData;
import org.xclcharts.chart.LnData;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.event.click.PointPosition;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;

/**
 * 面积图
 */
public class AreaChart01View extends DemoView {
	private String TAG = "AreaChart01View";
	/**
	 * Single chart instance that every configure, size and draw step works on, and the one
	 * bindChart returns.
	 */
	private AreaChart chart = new AreaChart();

	//定义数据区域范围值
	private LinkedList<String> mLabels = new LinkedList<String>();
	/**
	 * Series added by the data-set methods; triggerClick looks a series up here by its data id.
	 */
	private LinkedList<AreaData> mDataset = new LinkedList<AreaData>();

	/**
	 * Raw label strings in input order, handed to the chart through setmShowDataSet alongside the
	 * parsed series.
	 */
	private LinkedList<String> mShowData = new LinkedList<String>();
	
    //提示框
	private Paint   mPaintTooltips = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public AreaChart01View(Context context) {
		super(context);
		initView();
	}
	
	public AreaChart01View(Context context, AttributeSet attrs){ 
		super(context, attrs);
		initView();
	}
	
	public AreaChart01View(Context context, AttributeSet attrs,int defStyle){ 
		super(context, attrs,defStyle);
		initView();		
	}
	
	/**
	 * Data path: labels are value strings such as "45%" or "0.3", while Max and Step set the value
	 * axis. No fixed labels are added on this path.
	 */
	public AreaChart01View(Context context, String[] labels, Double Max, Double Step) {
		super(context);
		initView(labels,Max,Step);
	}
	 
	private void initView(){        
        chartLabels();         
		chartDataSet();    
		chartRender();
	}
	
	private void initView(String[] labels, Double Max, Double Step){   
		chartDataSet(labels,Max);    
		chartRender(Max,Step);
	}
    
	/**
	 * One empty category per preset value, six in all, so nothing prints under the x axis.
	 */
	private void chartLabels()
	{
		mLabels.add("");
		mLabels.add("");
		mLabels.add("");
		mLabels.add("");
		mLabels.add("");
		mLabels.add("");
	}

	//Y轴
	private Double getFormatDataSeriesA(String obj, Double Max)
	{		
		// Percent strings are divided by 100 and plain numbers are used as is, then the result is
		// capped at 80% of Max. With Max 1.0, "45%" gives 0.45, "0.3" gives 0.3 and "95%" gives
		// 0.8. A non-numeric string makes parseDouble throw NumberFormatException, which nothing
		// on the constructor path catches.
		Double y = Max * 0.80;
		Double f = 0d;
		Double b = 0d;
		if(obj.contains("%")){
			f = Double.parseDouble(obj.substring(0,obj.indexOf("%")));
			b = f / 100;
		}else{
			b = Double.parseDouble(obj);	
		}
		
		if(b > y) b = y; //如果值超过Max的范围也没有关系,高度只支持在所定义的范围内
			
		return b;	
	}
	
	//X轴
	private void chartLabels(int count)
	{      	
		// Adds four empty categories per count, so a count of 3 gives 12.
		for(int i=0;i < count ;i++){
			mLabels.add("");
			mLabels.add("");
			mLabels.add("");
			mLabels.add("");
		}		
	}
	
	private void chartDataSet(String[] labels, Double Max)
	{
		//第一组数据
		List<Double> dataSeries1= new LinkedList<Double>();
		for(String item :labels)
		{				
			// Null labels are skipped, adding neither a category nor a point.
			if(item != null)
			{
				mLabels.add("");
				mShowData.add(item);
								
				dataSeries1.add(getFormatDataSeriesA(item,Max));
			}
		}
		
		// One trailing category beyond the points, so three labels give four categories.
		mLabels.add("");
				
		// Line and area share one red, and value labels are drawn in white while the dots are
		// hidden.
		AreaData lineData = new AreaData("", dataSeries1, Color.rgb(211, 49, 11), Color.rgb(211, 49, 11));
		lineData.getDotLabelPaint().setColor(Color.WHITE);
		lineData.getDotLabelPaint().setTypeface(Typeface.DEFAULT);
		lineData.getPlotLabel().getBox().getBackgroundPaint().setColor(Color.RED);
		lineData.setLabelVisible(true);
		lineData.setDotStyle(XEnum.DotStyle.HIDE);
		lineData.setLabelVisible(true);
		mDataset.add(lineData);   
	}
	
	private void chartDataSet()
	{		
		List<Double> dataSeries1= new LinkedList<Double>();
		dataSeries1.add(10d);		
		dataSeries1.add(22d);
		dataSeries1.add(30d);
		dataSeries1.add(30d);
		dataSeries1.add(25d);
		dataSeries1.add(20d);
		
		AreaData lineData = new AreaData("", dataSeries1, Color.rgb(211, 49, 31), Color.rgb(224, 110, 98));
		lineData.getDotLabelPaint().setColor(Color.WHITE);
		lineData.setLabelVisible(true);
		lineData.setDotStyle(XEnum.DotStyle.HIDE);
		lineData.setLineStyle(XEnum.LineStyle.DOT);
		mDataset.add(lineData);   
	}

	private void chartRender(Double Max, Double Step)
	{
		// Any exception here is logged, leaving the chart with whatever settings were applied
		// before it.
		try {
			//设置图表的内边距
	        int [] ltrb = getBarLnDefaultSpadding();
	        chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
	        
			chart.setXTickMarksOffsetMargin(20f);
			
			float[] translateXY = chart.getTranslateXY();
			chart.setTranslateXY(translateXY[0] + 30f,
					             translateXY[1]);
			
			chart.setCategories(mLabels);
	        chart.setDataSource(mDataset);
	        chart.setmShowDataSet(mShowData);
	        
	        chart.setCrurveLineStyle(XEnum.CrurveLineStyle.BEELINE);
	        
	        //数据轴范围
	        chart.getDataAxis().setAxisMax(Max);
	        // The axis starts a twentieth of Max below zero, e.g. -0.05 for Max 1.0, so zero
	        // values sit just above the plot bottom.
	        chart.getDataAxis().setAxisMin(-Max/20);
	        chart.getDataAxis().setAxisSteps(Step);
	        
	        chart.getPlotGrid().showVerticalLines();
	        chart.getPlotGrid().getVerticalLinePaint().setColor(Color.rgb(231, 231, 231));
			
			//隐藏x/y轴的轴线和刻度
			chart.getDataAxis().hideAxisLine();
			chart.getDataAxis().hideTickMarks();
			
			chart.getCategoryAxis().hideAxisLine();
			chart.getCategoryAxis().hideTickMarks();
			        
			chart.setAreaAlpha(200);
			        
			// Value-axis labels are blanked, so values appear only as item labels with one
			// decimal: 0.123 shows as "0.1".
			chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack(){                
	            @Override
	            public String textFormatter(String value) {
	            	return "";
	            }    
	        });  
			
			chart.setItemLabelFormatter(new IFormatterDoubleCallBack() { 
	            @Override 
	            public String doubleFormatter(Double value) { 
	                DecimalFormat df = new DecimalFormat("0.0");
	                String label = df.format(value).toString();
	                return label; 
	            } 
	        });
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Fixed sample settings for the preset series: an axis from -5 to 40 in steps of 10, drawn
	 * with Bezier curves.
	 */
	private void chartRender()
	{
		try {
			//设置图表的内边距
	        int [] ltrb = getBarLnDefaultSpadding();
	        chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
	        
			chart.setXTickMarksOffsetMargin(20f);
			chart.setCategories(mLabels);
	        chart.setDataSource(mDataset);	                
	        chart.setAreaAlpha(178);           
	        chart.setCrurveLineStyle(XEnum.CrurveLineStyle.BEZIERCURVE);
	        
	        //数据轴范围
	        chart.getDataAxis().setAxisMax(40);
	        chart.getDataAxis().setAxisMin(-5);
	        chart.getDataAxis().setAxisSteps(10);
	        
	        chart.getPlotGrid().showVerticalLines();
			
			//隐藏x/y轴的轴线和刻度
			chart.getDataAxis().hideAxisLine();
			chart.getDataAxis().hideTickMarks();
			
			chart.getCategoryAxis().hideAxisLine();
			chart.getCategoryAxis().hideTickMarks();
			        
			chart.setAreaAlpha(200);
			        
			chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack(){                
	            @Override
	            public String textFormatter(String value) {
	            	// The axis value arrives as a string and is parsed first. Axis and item labels
	            	// both use "#0", so "12.7" shows as "13".
	            	Double tmp = Double.parseDouble(value);
	            	DecimalFormat df = new DecimalFormat("#0");
	            	String label = df.format(tmp).toString();
	                return label;
	            }    
	        });  
			
			chart.setItemLabelFormatter(new IFormatterDoubleCallBack() { 
	            @Override 
	            public String doubleFormatter(Double value) { 
	                DecimalFormat df = new DecimalFormat("#0");
	                String label = df.format(value).toString();
	                return label; 
	            } 
	        });
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}
	}
	
	/**
	 * Steps the right padding from 8 times the default down to 1 time, one step every 100 ms,
	 * redrawing with postInvalidate; the last step also sets up the title and click handling.
	 * Thread.sleep blocks the calling thread for about 800 ms in all. An interruption or any other
	 * exception ends the loop and sets the thread's interrupt flag.
	 */
	private void chartAnimation()         
    {         
        try {
        	//隐藏图例
			chart.getPlotLegend().hide();            
			
			//重设定所有的Padding留空区域
		    int [] ltrb = getBarLnDefaultSpadding();
		    
			for (int i=8;i>0;i--)          
            {                  
                Thread.sleep(100);    
            	chart.setPadding(ltrb[0], ltrb[1], ltrb[2]*i, ltrb[3]);
                if(1 == i) drawTitle();
                postInvalidate();
            }                                                        
		} catch (Exception e) {   
			Thread.currentThread().interrupt();
		}
    }
	
	
    //标题及Key显示  
	private void drawTitle()
	{
		 // Adds the title, subtitle and x-axis title, shows the legend and turns on item click
		 // detection and focus display.
		 chart.setTitle("区域图(Area Chart)");
		 chart.addSubtitle("(XCL-Charts Demo)");
 
         chart.getAxisTitle().setLowerAxisTitle("(年份)");
         chart.getPlotLegend().show();
         
        //激活点击监听
        chart.ActiveListenItemClick();
        chart.extPointClickRange(5);
        chart.showClikedFocus();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)   
	{
		// Sizes the chart to the view's new width and height so it is laid out to the view before
		// it draws.
		super.onSizeChanged(w, h, oldw, oldh);   
		//图所占范围大小 
		chart.setChartRange(w,h);
    }

	@Override
	public void render(Canvas canvas) {
		// Drawing errors are logged rather than thrown, so a failed render does not crash the
		// view.
		try {
			 //绘图
			chart.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} 

	}
	
	@Override
	public List<XChart> bindChart() {
		// The one chart is the only chart bound to this view.
		List<XChart> lstChart = new ArrayList<XChart>();
		lstChart.add(chart);
		return lstChart;
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) 
	{ 
	   // Returns true for every event, consuming all touches without acting on them.
	   return true; 
    }
	
	//触发监听
	private void triggerClick(float x, float y)
	{
    	// Maps a touch point to a recorded chart point; null means the touch hit no point and
    	// nothing changes.
    	PointPosition record = chart.getPositionRecord(x,y);
		//如果返回为空则不处理
		if(record == null) return;
		
		// The record's data id picks the series and its child id picks the point value within it.
		AreaData lData = mDataset.get(record.getDataID());    
		// The focus ring drawn below has 1.5 times the point's radius, e.g. 6 for a radius of 4.
		Double lineSet = (Double) lData.getLinePoint().get(record.getDataChildID());                
                        
        //获取点对应的半径
        float r = record.getRadius();
		//显示中心围绕点
		chart.showFocusPointF(record.getPosition(),r+(0.5f)*r);
		//设置中心点圆圈的宽度、及颜色
		chart.getFocusPaint().setStrokeWidth(3);
		chart.getFocusPaint().setColor(Color.RED);                
		chart.getFocusPaint().setTextAlign(Paint.Align.CENTER); 
		
		mPaintTooltips.setColor(Color.YELLOW);
		
		//背景色
		chart.getToolTip().getBackgroundPaint().setColor(Color.GRAY);
		//构造要显示的数据
		chart.getToolTip().setCurrentXY(x,y);
		// The tooltip lists the series key, its label and the touched value, then invalidate
		// redraws the view to show it.
		chart.getToolTip().addToolTip(" Key:" + lData.getLineKey() ,mPaintTooltips);
		chart.getToolTip().addToolTip(" Label:" + lData.getLabel() ,mPaintTooltips);
		chart.getToolTip().addToolTip(" Current Value:"+ Double.toString(lineSet),mPaintTooltips);
		//不让Tooltip超出
		chart.getToolTip().setAlign(Paint.Align.LEFT);
		
		this.invalidate();   
    }

    
}
