/*
 * Binds an array of step-history records to list rows that show a step count, an elapsed time and
 * a date, all in a bold font loaded from assets. getView reuses a recycled row's views through the
 * holder kept in its tag. It builds the date text from the record's stored date string and the
 * listMonths resource, and formats the seconds with secondsToTime.
 */
package com.zensaria.medlife.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zensaria.medlife.R;
import com.zensaria.medlife.sqlite.MedLifeTblIstoricPasi;

public class ListViewIstoricPasiAdapter extends ArrayAdapter<MedLifeTblIstoricPasi> {
	int layoutResourceId;
	Context context;
	MedLifeTblIstoricPasi data[] = null;

	public ListViewIstoricPasiAdapter(Context context, int layoutResourceId, MedLifeTblIstoricPasi[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	/**
	 * Swaps the array that getCount and getView read, so the next count and bind use the new
	 * records.
	 */
	public void setDATA(MedLifeTblIstoricPasi[] data) {
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListViewItemHolder holder = null;

		Typeface typeFaceBold = Typeface.createFromAsset(context.getAssets(),
				"fonts/opensans_cond_bold.ttf");

		// A new row is inflated and its views are looked up once; a recycled row brings its holder
		// in the tag, which skips the lookups.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ListViewItemHolder();
			holder.txtPasi = (TextView) row.findViewById(R.id.txtPasi);
			holder.txtTimp = (TextView) row.findViewById(R.id.txtTimp);
			holder.txtData = (TextView) row.findViewById(R.id.txtData);

			row.setTag(holder);
		} else {
			holder = (ListViewItemHolder) row.getTag();
		}

		MedLifeTblIstoricPasi itemList = data[position];

		// Only the part before the first space is used, split on dashes into three numeric pieces.
		// For "5-3-2014 10:00" this gives "5", "3" and "2014", and the text "05 " + listMonths[2]
		// + ", 2014". Integer.valueOf throws NumberFormatException if a piece is not numeric.
		String[] piecesData = itemList.getIstoric_pasi_data().split(" ")[0]
				.split("-");
		String[] arrayMonth = context.getResources().getStringArray(
				R.array.listMonths);
		String data = "";
		// Pads the first piece to two digits when it is below 10.
		if(Integer.valueOf(piecesData[0]) < 10) {
			data += "0" + piecesData[0];
		} else {
			data += "" + piecesData[0];
		}
		// The stored month is 1-based and listMonths 0-based.
		data += " " + arrayMonth[Integer.valueOf(piecesData[1]) - 1];				
		data += ", " +piecesData[2];

		holder.txtPasi.setText("Pasi: " + itemList.getIstoric_pasi_pasi());
		holder.txtPasi.setTypeface(typeFaceBold);
		holder.txtTimp.setText("Timp scurs: "
				+ secondsToTime(itemList.getIstoric_pasi_secunde()));
		holder.txtTimp.setTypeface(typeFaceBold);
		holder.txtData.setText("Data: " +data);
		holder.txtData.setTypeface(typeFaceBold);

		return row;
	}

	static class ListViewItemHolder {
		TextView txtPasi;
		TextView txtTimp;
		TextView txtData;
	}

	/**
	 * Formats a count of seconds as hh:mm:ss, padding each part to two digits. For example, 3725
	 * gives hours 1, remainder 125, minutes 2 and seconds 5, so the result is "01:02:05". The long
	 * is cast to int before dividing, and hours of 100 or more print with all their digits.
	 */
	public String secondsToTime(long longVal) {
		int hours = (int) longVal / 3600;
		int remainder = (int) longVal - hours * 3600;
		int mins = remainder / 60;
		remainder = remainder - mins * 60;
		int secs = remainder;
		String returnStr = "";
		if (hours < 10) {
			returnStr += "0" + hours + ":";
		} else {
			returnStr += hours + ":";
		}
		if (mins < 10) {
			returnStr += "0" + mins + ":";
		} else {
			returnStr += mins + ":";
		}
		if (secs < 10) {
			returnStr += "0" + secs;
		} else {
			returnStr += secs;
		}
		return returnStr;
	}
}
