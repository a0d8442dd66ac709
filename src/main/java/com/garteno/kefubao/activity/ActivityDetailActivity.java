/*
 * Shows the details of one discovery item passed as a Serializable extra named "discovery": its
 * title, the start and end month and day, and a RecyclerView of text and image entries built
 * through DetailActivityAdapter.
 */
package com.garteno.kefubao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;
import com.garteno.kefubao.adapter.DetailActivityAdapter;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.meta.resp.QryDiscoveryResp;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detial);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvStartMonth = (TextView) findViewById(R.id.tv_start_month);
        TextView tvStartDay = (TextView) findViewById(R.id.tv_start_day);
        TextView tvEndMonth = (TextView) findViewById(R.id.tv_end_month);
        TextView tvEndDay = (TextView) findViewById(R.id.tv_end_day);

        QryDiscoveryResp.Response_Body.Discovery discoveryInfo = (QryDiscoveryResp.Response_Body.Discovery) this
                .getIntent().getSerializableExtra("discovery");
        // The month and day are cut from fixed positions, which assumes a string laid out like
        // yyyy-MM-dd...: characters 5–6 give the month and 8–9 the day. A shorter string throws
        // StringIndexOutOfBoundsException.
        tvStartMonth.setText(discoveryInfo.getPubstarttime().substring(5, 7));
        tvStartDay.setText(discoveryInfo.getPubstarttime().substring(8, 10));
        tvEndMonth.setText(discoveryInfo.getPubendtime().substring(5, 7));
        tvEndDay.setText(discoveryInfo.getPubendtime().substring(8, 10));

        tvTitle.setText(discoveryInfo.getTitle());
        List<DetailActivityAdapter.ModelDetailActivity> list = new ArrayList<DetailActivityAdapter.ModelDetailActivity>();
        // Entries are added in a fixed order: the cover image if there is one, then the main text,
        // which is always added, then each attached image.
        if (StringUtil.isNotEmpty(discoveryInfo.getCover())) {
            list.add(new DetailActivityAdapter.ModelDetailActivity(DetailActivityAdapter.ModelDetailActivity.TYPE_IMGE, discoveryInfo.getCover()));
            LogUtil.w("IIIIIIIII", "activity detail cover image url----->" + discoveryInfo.getCover());
        }

        list.add(new DetailActivityAdapter.ModelDetailActivity(DetailActivityAdapter.ModelDetailActivity.TYPE_TXT, discoveryInfo.getMaintext()));

        if (StringUtil.isNotEmpty(discoveryInfo.getFileurl())) {
            // String.split drops trailing empty strings but keeps empty ones in the middle. So
            // "a.png,b.png" adds two image entries, and "a.png,,b.png" adds an empty URL between
            // them.
            String[] urls = discoveryInfo.getFileurl().split(",");
            for (String url : urls) {
                LogUtil.w("IIIIIIIII", "activity detail image url----->" + url);
                list.add(new DetailActivityAdapter.ModelDetailActivity(DetailActivityAdapter.ModelDetailActivity.TYPE_IMGE, url));
            }
            LogUtil.w("IIIIIIIII", "list size---->" + list.size());
        }

        RecyclerView recyclerview = (RecyclerView) this.findViewById(R.id.recycler_view);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        DetailActivityAdapter adapter = new DetailActivityAdapter(this, list);
        recyclerview.setAdapter(adapter);
    }

}
