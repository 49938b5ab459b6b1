/*
 * Base view for the charts here, extending XCL-Charts ChartView: it passes each constructor
 * through and supplies default padding in dp, converted to pixels for the current screen. The
 * arrays are ordered left, top, right, bottom, as AreaChart01View passes them to setPadding.
 */
package com.lorlator.teamplayer.old.player.holder;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.renderer.XChart;
import org.xclcharts.view.ChartView;

public class DemoView extends  ChartView{

	public DemoView(Context context, AttributeSet attrs,int defStyle){ 
		super(context, attrs,defStyle);
	}
	
	public DemoView(Context context, AttributeSet attrs) { 
		super(context, attrs);
	}
	
	public DemoView(Context context) {
		super(context);
	}
	
	//柱形|曲线图  重设定一些默认值
    protected int[] getBarLnDefaultSpadding()
    { 
        // Bar and line charts get no side padding and 10 dp above and below.
        int [] ret = new int[4];
        ret[0] = DensityUtil.dip2px(getContext(), 0);
        ret[1] = DensityUtil.dip2px(getContext(), 10);
        ret[2] = DensityUtil.dip2px(getContext(), 0);
        ret[3] = DensityUtil.dip2px(getContext(), 10);
        return ret;
    }
	
    //饼图
    protected int[] getPieDefaultSpadding()
    {
        // Pie charts get 20 dp on each side and 40 dp above and below.
        int [] ret = new int[4];
        ret[0] = DensityUtil.dip2px(this.getContext(), 20);   
        ret[1] = DensityUtil.dip2px(this.getContext(), 40);   
        ret[2] = DensityUtil.dip2px(this.getContext(), 20);   
        ret[3] = DensityUtil.dip2px(this.getContext(), 40);
        return ret;
    } 
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)   
	{

		super.onSizeChanged(w, h, oldw, oldh);        
     
    }

	@Override
	public List<XChart> bindChart() {
		// No chart is bound here; subclasses such as AreaChart01View return their own.
		return null;
	}

}
