package cn.com.galvevio.sports.parser;

/**
 * The fields mirror the status and Tab keys that MainTabParser reads.
 */
public class MainTab {


    private String status;
    private String Tab;


    public MainTab() {

    }

    public void parserItem(){
    }
}
