package adjump;

/**
 * Where a tap leads once its ad has closed: the screen (type) and what the screen is opened with.
 */
public class AdJumpParams {

    /** 2: the 48-hour forecast (data: TwentyFourInfo, date: its day); 3: the air-quality page
     * (data: AQIInfo); 4: city management. */
    public int type;
    public Object data;
    public String date;
}
