/*
 * Shows a five-star rating from an inflated layout, with a separate click listener object for each
 * star that holds this view. The stored rate is 3 after construction and is read back with
 * getRate.
 */
package com.quanenor.tma.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanenor.tma.warszawasimtaxi.R;

public class RateStars extends LinearLayout {

    /**
     * Kept as fields so that setRate can change each image.
     */
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    /**
     * The initial 1 is overwritten by setRate(3) in the constructor.
     */
    private int rate = 1;

    public RateStars(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rate_stars, this, true);

        star1 = (ImageView) findViewById(R.id.rate_stars_star_1);
        star1.setOnClickListener(new RateOneClickListener(this));

        star2 = (ImageView) findViewById(R.id.rate_stars_star_2);
        star2.setOnClickListener(new RateTwoClickListener(this));

        star3 = (ImageView) findViewById(R.id.rate_stars_star_3);
        star3.setOnClickListener(new RateThreeClickListener(this));

        star4 = (ImageView) findViewById(R.id.rate_stars_star_4);
        star4.setOnClickListener(new RateFourClickListener(this));

        star5 = (ImageView) findViewById(R.id.rate_stars_star_5);
        star5.setOnClickListener(new RateFiveClickListener(this));

        // The stars must be bound before this call, since setRate updates their images.
        setRate(3);
    }

    public int getRate() {
        return rate;
    }

    /**
     * Stores the value first, then lights that many stars from the left and shows the rest as
     * disabled. Example: 4 lights stars one to four and leaves star five disabled. Values outside
     * 1 to 5 are still stored and returned by getRate, but they match no case and leave the images
     * as they were.
     */
    public void setRate(int rate) {
        this.rate = rate;

        switch (rate) {
            case 1:
                star1.setImageResource(R.drawable.ic_rate);

                star2.setImageResource(R.drawable.ic_rate_disabled);
                star3.setImageResource(R.drawable.ic_rate_disabled);
                star4.setImageResource(R.drawable.ic_rate_disabled);
                star5.setImageResource(R.drawable.ic_rate_disabled);
                break;
            case 2:
                star1.setImageResource(R.drawable.ic_rate);
                star2.setImageResource(R.drawable.ic_rate);

                star3.setImageResource(R.drawable.ic_rate_disabled);
                star4.setImageResource(R.drawable.ic_rate_disabled);
                star5.setImageResource(R.drawable.ic_rate_disabled);
                break;
            case 3:
                star1.setImageResource(R.drawable.ic_rate);
                star2.setImageResource(R.drawable.ic_rate);
                star3.setImageResource(R.drawable.ic_rate);

                star4.setImageResource(R.drawable.ic_rate_disabled);
                star5.setImageResource(R.drawable.ic_rate_disabled);
                break;
            case 4:
                star1.setImageResource(R.drawable.ic_rate);
                star2.setImageResource(R.drawable.ic_rate);
                star3.setImageResource(R.drawable.ic_rate);
                star4.setImageResource(R.drawable.ic_rate);

                star5.setImageResource(R.drawable.ic_rate_disabled);
                break;
            case 5:
                star1.setImageResource(R.drawable.ic_rate);
                star2.setImageResource(R.drawable.ic_rate);
                star3.setImageResource(R.drawable.ic_rate);
                star4.setImageResource(R.drawable.ic_rate);
                star5.setImageResource(R.drawable.ic_rate);
                break;
        }
    }

}
