/*
 * Presents couplets from the rahim string array one at a time in the homedesc layout, beginning at
 * a random position. Next and previous buttons wrap around the array ends, and share sends the
 * visible text to another app. init reads the array and finds the widgets before onCreateView
 * attaches this fragment as the listener, and onClick keeps the position in index. The activity
 * must be FirstPage, because it is cast to set the title and request ads.
 */
package com.tools.doha;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Random;

public class Rahim extends Fragment implements View.OnClickListener{
    private ImageButton prev,next,share;
    private TextView txt;
    private String rahData[];
    private int index=0;
    private View view;
    int counter=0;

    public Rahim() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.homedesc,container,false);
        init();
        prev.setOnClickListener(this);
        next.setOnClickListener(this);
        share.setOnClickListener(this);
        return view;
    }

    private void init(){
        ((FirstPage)getActivity()).title.setText("रहीम के दोहे");
        rahData=getResources().getStringArray(R.array.rahim);
        prev=view.findViewById(R.id.prev);
        next=view.findViewById(R.id.next);
        share=view.findViewById(R.id.share);
        txt=view.findViewById(R.id.txtDesc);
        // The start index falls between 0 and 28, so the rahim array needs at least 29 entries.
        index=new Random().nextInt(29);
        txt.setText(rahData[index]);
    }

    @Override
    public void onClick(View view) {
        // Every click advances the counter, share included. With the modulus at 9 and the test
        // before the increment, ads come on clicks 1, 10, 19 and so on.
        if ((counter++%9)==0){
            ((FirstPage)getActivity()).requestNewInterstitial();
        }
        switch (view.getId()){
            case R.id.next:
                int x=(index+1);
                index=x;
                // Going past the last entry resets index to 0. With 4 entries, index 3 gives x 4,
                // which equals the length.
                if(x==rahData.length){
                    index=index-rahData.length;
                    txt.setText(rahData[index]);
                }
                else{
                    txt.setText(rahData[x]);
                }
                break;
            case R.id.prev:
                int y=(index-1);
                index=y;
                // Stepping back from index 0 gives y -1, so the last entry is shown instead.
                if(y==-1){
                    index=rahData.length-1;
                    txt.setText(rahData[index]);
                }
                else{
                    txt.setText(rahData[y]);
                }
                break;
            case R.id.share:
                // The field is reached through this.view because the parameter view is the tapped
                // button. The text is shared as plain text via ACTION_SEND without a chooser.
                txt=this.view.findViewById(R.id.txtDesc);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, txt.getText());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
        }
    }
}
