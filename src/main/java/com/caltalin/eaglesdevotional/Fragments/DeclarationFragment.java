/*
 * Displays one year's declarations as an expandable list with one group per month and one or more
 * text entries under each group. newInstance stores the year in the arguments and onCreate reads
 * it back. onCreateView titles the action bar with the year, calls prepareListData to build the
 * month headers and the month-to-declarations map, and hands both to a DeclarationListAdapter.
 * Tapping a group opens or closes that month with animation, while the floating button opens or
 * closes all twelve groups at once. The text for 2016 through 2022 is fixed in code and chosen by
 * a switch on the stored year.
 */
package com.caltalin.eaglesdevotional.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caltalin.eaglesdevotional.Adapters.DeclarationListAdapter;
import com.caltalin.eaglesdevotional.HomeActivity;
import com.caltalin.eaglesdevotional.R;
import com.caltalin.eaglesdevotional.Utils.Utils;
import com.caltalin.eaglesdevotional.Views.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeclarationFragment extends Fragment {

    /**
     * Typed as AnimatedExpandableListView so the group click listener can call its animated expand
     * and collapse methods instead of the plain ones.
     */
    private AnimatedExpandableListView expListView;
    /**
     * Holds the DeclarationListAdapter built in onCreateView; it is declared with the animated
     * list's adapter type so setAdapter on that list accepts it.
     */
    private AnimatedExpandableListView.AnimatedExpandableListAdapter listAdapter;
    /**
     * Maps each upper-cased month header to that month's declarations. The keys are the same
     * String values stored in monthHeader, so a header and its list pair by equal text.
     */
    private HashMap<String, List<String>> declarationChildData;
    private List<String> monthHeader;
    /**
     * These are fields rather than locals, so a year that matches no case leaves them as they
     * were; on the first build they are still null and each month is mapped to null.
     */
    private List<String> jan, feb, mar, apr, may, jun, jul, aug, sep, oct, nov, dec;

    /**
     * Set from the arguments in onCreate; it stays 0 only if the fragment has no arguments bundle,
     * which newInstance never produces.
     */
    private int yearOfDeclaration;
    private FloatingActionButton viewFab;
    /**
     * Records only what the floating button last did. Tapping single groups does not change it, so
     * after opening every month by hand the next button press still takes the expand-all branch.
     */
    private boolean isExpanded;

    /**
     * Bundle key written by newInstance and read by onCreate for the year.
     */
    private static String YEAR_KEY = "year";

    public DeclarationFragment() {
        // Required empty public constructor
    }

    /**
     * The year goes into the arguments bundle, not a field, because Android restores arguments
     * when it recreates the fragment; a plain field would be lost.
     */
    public static DeclarationFragment newInstance(int year) {
        DeclarationFragment frag = new DeclarationFragment();
        Bundle args = new Bundle();
        args.putInt(YEAR_KEY, year);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment contributes no items to the options menu.
        setHasOptionsMenu(false);
        if (getArguments() != null) {
            // 2022 is used only when the bundle exists but lacks the key; newInstance(2019), for
            // example, gives 2019 here.
            yearOfDeclaration = getArguments().getInt(YEAR_KEY, 2022);
        }

    }

    /**
     * Rebuilds the list data on every view creation, so coming back from the back stack rebuilds
     * the map from the stored year. The cast on the next line requires a HomeActivity host, and
     * the title reads, for example, "2018 Prophetic Declarations".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HomeActivity)getActivity()).getSupportActionBar().setTitle(yearOfDeclaration + " Prophetic Declarations");
        View view = inflater.inflate(R.layout.fragment_declaration, container, false);
        // get the listview
        expListView = view.findViewById(R.id.declListView);
        // The floating button switches all month groups between open and closed.
        viewFab = view.findViewById(R.id.viewFab);

        // preparing list data
        prepareListData();

        //pass data
        listAdapter = new DeclarationListAdapter(getActivity(), monthHeader, declarationChildData);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Returning true consumes the click, so the list's own instant expand or collapse does
            // not also run and only the animated change takes effect.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                // The group's current state decides the direction, so one tap opens a closed month
                // and the next tap closes it.
                if (expListView.isGroupExpanded(groupPosition)) {
                    expListView.collapseGroupWithAnimation(groupPosition);
                } else {
                    expListView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });

        viewFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These loops use the plain collapseGroup and expandGroup calls, so the whole list
                // changes at once without animation.
                if(isExpanded){
                    // The bound of 12 matches the twelve month groups that prepareListData builds
                    // from indexes 0 to 11.
                    for(int i = 0; i < 12; i++){
                        expListView.collapseGroup(i);
                    }
                    // The flag flips only after the loop finishes, so the next press takes the
                    // other branch.
                    isExpanded = false;
                }
                else {
                    //expand all
                    for(int i = 0; i < 12; i++){
                        // Calling expandGroup on a group that is already open changes nothing, so
                        // months opened by hand simply stay open.
                        expListView.expandGroup(i);
                    }
                    isExpanded = true;
                }
            }
        });

        // The returned view already has its adapter, group listener and button listener attached.
        return view;
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // Both collections are created fresh on each call, so rebuilding the view never adds
        // headers twice or leaves map entries from an earlier year.
        monthHeader = new ArrayList<>();
        declarationChildData = new HashMap<>();
        // Headers follow the order of Utils.MONTHS. The index-based puts at the end need at least
        // twelve entries there; with fewer, get throws IndexOutOfBoundsException.
        for (String month: Utils.MONTHS) {
            // The upper-cased strings stored here are reused as the map keys below, so a header
            // and its key always match exactly.
            monthHeader.add(month.toUpperCase());
        }


        // Only 2016 through 2022 have cases. There is no default, so any other year assigns no
        // month lists and the puts below store whatever the fields already hold.
        switch (yearOfDeclaration){
            // Only the 2016 case gives some months several entries. February, November and
            // December get two each, July gets three and September four; every other month gets
            // one, making eighteen children in total.
            case 2016 :
                //fill declarations
                // Adding child data
                jan = new ArrayList<>();
                jan.add("January: #Isaiah 60:11#; the gate into 2016 shall remain open from the beginning to the end. Ephphatha; Be Opened");

                // Adding child data
                feb = new ArrayList<>();
                feb.add("Something Great");
                feb.add("Something Great");

                // Adding child data
                mar = new ArrayList<>();
                mar.add("#Matthew 28:2#- The power that opened the door is greater than the power that shut the door; The door shall remain open in the name of Jesus");

                // Adding child data
                apr = new ArrayList<>();
                apr.add("The rock has been opened, what is hard is made soft, what is difficult is made easy, what men called impossible has been made possible in Jesus name. Ephphatha- Be Opened. -#Psalm 105:41#");

                // Adding child data
                may = new ArrayList<>();
                may.add("GRACE is divinity working for humanity, it is possible. The Iron gates have been opened (#Isaiah 41:18#)");

                // Adding child data
                jun = new ArrayList<>();
                jun.add("In June, every door that needs to open will open to give you total fulfillment in Jesus name. (#2 Chronicles 29:7#)");

                // Adding child data
                jul = new ArrayList<>();
                // An ArrayList keeps insertion order, so July's three entries stay in this
                // sequence inside the map.
                jul.add("The limitations of 2015 has turned to open heavens in 2016. Enjoy the overflow -#Ezekiel 1:1#");
                jul.add("The book of your life is opened, helpers will read it and give you help -#Revelations 10:2#");
                jul.add("In 2016, God has given you the privilege to explain your life that has been opened in a book so that you will not attract false helpers; but God assigned helpers in Jesus name. - #Revelations 10:8#");

                // Adding child data
                aug = new ArrayList<>();
                aug.add("Something Great");

                // Adding child data
                sep = new ArrayList<>();
                // September's four add calls give that group four children, the most of any month
                // in any year.
                sep.add("Something Great");
                sep.add("Something Great");
                sep.add("Something Great");
                sep.add("Something Great");

                // Adding child data
                oct = new ArrayList<>();
                oct.add("Something Great");

                // Adding child data
                nov = new ArrayList<>();
                nov.add("Something Great");
                nov.add("Something Great");

                // Adding child data
                dec = new ArrayList<>();
                dec.add("Something Great");
                dec.add("Something Great");
                // Without this break, control would fall into the 2017 case and replace every
                // month list with the 2017 text.
                break; //2016
            // From 2017 onward each month receives exactly one declaration, so every group has a
            // single child.
            case 2017:
                // Adding child data
                jan = new ArrayList<>();
                jan.add("#Deut 32:4# Jesus is the Rock. He will project you and give you a place better than your equals");

                // Adding child data
                feb = new ArrayList<>();
                // The embedded \n starts a new line inside the entry when it is shown as text.
                feb.add("#Deut 32:13# Suck honey and oil out of the rock because the honey is favour and the oil is the power. The favour you will experience this month has power to back it. \nGo and conquer your world.");

                // Adding child data
                mar = new ArrayList<>();
                mar.add("#Deut 32:31-32# Their rock is not like our Rock, even our enemies know it, for their rock has sold them out. Don't fear them.");

                // Adding child data
                apr = new ArrayList<>();
                apr.add("#Psalm 105:41# He opened the rock and water gushed out (This water is the Rhema Word). Every moment, place and situation where you find yourself this month, you will get an appropriate word that will end the dryness in your life.");

                // Adding child data
                may = new ArrayList<>();
                may.add("#Psalm 40:2# Your feet are firm on the rock. You are stable, unmovable and unstoppable.");

                // Adding child data
                jun = new ArrayList<>();
                jun.add("#Psalm 31:2# God is my Rock, my House of defence. \n He will protect you from who and whatever is against you this year.");

                // Adding child data
                jul = new ArrayList<>();
                jul.add("#Psalm 62:7# He is the Rock of my strength. Let the weak say I am strong.");

                // Adding child data
                aug = new ArrayList<>();
                aug.add("#Psalm 78:35# They remembered that God was their Rock; If you can remember who He is, you will remember who you are.");

                // Adding child data
                sep = new ArrayList<>();
                sep.add("#Psalm 89:26# Jesus is the Rock of my salvation (Salvation also means solution). This month you will find solution to what you have named a problem.");

                // Adding child data
                oct = new ArrayList<>();
                oct.add("#Psalm 95:8# In the midst of so many things you can't explain and don't understand, Sing to the Rock. He is the answer to all your questions.");

                // Adding child data
                nov = new ArrayList<>();
                nov.add("#1 Cor. 10:4# The Spiritual Rock that followed them was Christ. He will guide you this month, you will not miss your way and you will not miss your destination in life.");

                // Adding child data
                dec = new ArrayList<>();
                dec.add("#1 Samuel 24:2# Saul took three thousand men to look for David on the Rock, but instead of Saul finding David, David found Saul. You will not be ashamed, afraid and you will not be attacked. You will end this year with testimonies in Jesus Name. \nAmen!");
                // Ends the 2017 case so its lists are not overwritten by 2018.
                break;

            // 2018 follows the same pattern: twelve single-entry lists, one per month, assigned to
            // the same fields.
            case 2018:
                // Adding child data
                jan = new ArrayList<>();
                jan.add("#John 6:39# Because of the will of God on the earth, whatever you have lost in 2017 is restored this month in 2018 in Jesus' name.");

                // Adding child data
                feb = new ArrayList<>();
                feb.add("#Dan. 4:17# This month, because of the will of God, He will give you what you don't deserve in Jesus' name.");

                // Adding child data
                mar = new ArrayList<>();
                mar.add("#John 5:21# This month, because of the will of God, whatever died in your hands receives life in Jesus' name.");

                // Adding child data
                apr = new ArrayList<>();
                apr.add("#Phil. 2:13# This month, because of the will of God, wherever there was chaos in your life, there will be order and perfection in Jesus' name.");

                // Adding child data
                may = new ArrayList<>();
                may.add("#1 Tim. 2:8# This month, because you have surrendered to God, circumstances will surrender to you in Jesus' name.");

                // Adding child data
                jun = new ArrayList<>();
                jun.add("#Acts 22:14# This month, because of the will of God, I silence every voice that will want to misdirect you and I declare that you will only hear the voice of God in Jesus' name.");

                // Adding child data
                jul = new ArrayList<>();
                jul.add("#Eph. 1:9# This month, because of the will of God, every mystery will unravel for your next level in Jesus' name.");

                // Adding child data
                aug = new ArrayList<>();
                aug.add("#1 John 5: 14# This month, because of the will of God, every ancient unanswered prayer will receive mysterious answers in Jesus' name.");

                // Adding child data
                sep = new ArrayList<>();
                sep.add("#Acts 13:22# This month, because of the will of God, you will celebrate fulfilment in Jesus' name.");

                // Adding child data
                oct = new ArrayList<>();
                oct.add("#Rom. 15:32# This month, because of the will of God, the joy of the Lord is your strength in Jesus' name.");

                // Adding child data
                nov = new ArrayList<>();
                nov.add("#Heb. 10:36# This month, because of the will of God, promises will transform into testimonies in Jesus' name.");

                // Adding child data
                dec = new ArrayList<>();
                dec.add("#1 John 2:17# This month, because of the will of God, you will live and not die, you will stand and not fall, and you will succeed and not fail in Jesus' Name.");
                // Ends the 2018 case before the 2019 assignments.
                break;

            // 2019 case: one entry for each month, built the same way as the years before it.
            case 2019:
                // Adding child data
                jan = new ArrayList<>();
                jan.add("#Genesis 20:16# This month, God will give you help from unexpected sources that will cause your advancement and enlargement");

                // Adding child data
                feb = new ArrayList<>();
                feb.add("#Deut. 1:11# You will not be small, instead your greatness will be announced by advancement and enlargement");

                // Adding child data
                mar = new ArrayList<>();
                mar.add("#Deut. 7:9# This month, you are at the beginning of generational blessing that will move your enlargement and advancement");

                // Adding child data
                apr = new ArrayList<>();
                apr.add("#Joshua 23:10# This month, you are blessed with a supernatural ability to put fear on your enemies so that they cannot stop your advancement and enlargement");

                // Adding child data
                may = new ArrayList<>();
                may.add("#Judges 15:16# This month, you will do what you don't have a natural ability to do and God will guarantee your enlargement and advancement");

                // Adding child data
                jun = new ArrayList<>();
                jun.add("#I Sam. 17:18# This month, as you fulfill a divine assignment, you are empowered for enlargement and advancement");

                // Adding child data
                jul = new ArrayList<>();
                jul.add("#II Sam. 19:17# This month, those who laughed at you and worked against you will laugh with you and work for you as God enforces your advancement and enlargement");

                // Adding child data
                aug = new ArrayList<>();
                aug.add("#I Chron. 16:15# This month will prove that whatever God says is forever and it will strengthen your advancement and enlargement");

                // Adding child data
                sep = new ArrayList<>();
                sep.add("#Psalm 91:7# This month, your enemies will fall and fall but you will stand and succeed as your advancement and enlargement becomes visible");

                // Adding child data
                oct = new ArrayList<>();
                oct.add("#Isaiah 30:17# This month, your prayers will change your world and give direction to your advancement and enlargement");

                // Adding child data
                nov = new ArrayList<>();
                nov.add("#Isaiah 60:22# This month, you will be celebrated in great places with tangible advancement and enlargement");

                // Adding child data
                dec = new ArrayList<>();
                dec.add("#I Peter 3:8# This month, Divinity will set aside the laws of humanity in your advancement and enlargement, so shall it be in Jesus' name. Amen");
                break;

            // 2020 case: twelve one-item lists, in the same month order as the headers.
            case 2020:
                // Adding child data
                jan = new ArrayList<>();
                jan.add("#1 Kings 18:43-45# I've got the power to see the cloud and the cloud that I see will bring the rain in Jesus' name.");

                // Adding child data
                feb = new ArrayList<>();
                feb.add("#Mark 8:23 - 25# I've got the power to see my helpers and my helpers can see me in Jesus' name.");

                // Adding child data
                mar = new ArrayList<>();
                mar.add("#II Cor. 4:18# I've got the power to see what my natural eyes cannot see and what I can supernaturally see will become the secret of my success in Jesus' name.");

                // Adding child data
                apr = new ArrayList<>();
                apr.add("#Luke 9:62# I've got the power to break free from my past, to see my future and to embrace it with confidence.");

                // Adding child data
                may = new ArrayList<>();
                may.add("#Hebrews 12:2# I've got the power to see and experience joy as I rule in the midst of my enemies in Jesus' name.");

                // Adding child data
                jun = new ArrayList<>();
                jun.add("#Exodus 14:13# I've got the power that has defeated fear and anxiety and I can see possibilities in the midst of impossibilities.");

                // Adding child data
                jul = new ArrayList<>();
                jul.add("#II Kings 6:17-20#  This month, I've got the power that blinds my enemies and opens the eyes of my helpers in Jesus' name.");

                // Adding child data
                aug = new ArrayList<>();
                aug.add("#II Kings 10:16, 30# In the name of Jesus, because I've got the power, my work for God is visible and my blessing from God is generational.");

                // Adding child data
                sep = new ArrayList<>();
                sep.add("#Esther 5:13# Because I am a gate keeper that can see spiritual traffic, I've got the power to bring in the good and keep out the bad.");

                // Adding child data
                oct = new ArrayList<>();
                oct.add("#Dan. 3:24-25# In the month of October, in the name of Jesus, I've got the power to live big because the 4th man visibly lights my battles with me.");

                // Adding child data
                nov = new ArrayList<>();
                nov.add("#Isaiah 6:1# In the name of Jesus, I've got the power to see the down fall of my enemies and to enjoy the blessings from the throne of God.");

                // Adding child data
                dec = new ArrayList<>();
                dec.add("#Isaiah 2:9-10# In this month of December, I've got the power, with vision to walk in Gods prepared things and to walk safely into 2021, with nothing missing and nothing broken.");
                break;
            // 2021 case: one entry per month. The April and May texts contain several \n breaks,
            // so they show as multi-line children.
            case 2021:
                // Adding child data
                jan = new ArrayList<>();
                jan.add("#Isaiah 26:19# 777... Thy dead men shall live... Awake and sing.");

                // Adding child data
                feb = new ArrayList<>();
                feb.add("#Matthew 9:24 - 25# 777... He said unto them ...the maid is not dead but sleepeth ...He took her by the hand and the maid arose.");

                // Adding child data
                mar = new ArrayList<>();
                mar.add("#Matthew 22:32# 777... God is not the God of the dead, but of the living.");

                // Adding child data
                apr = new ArrayList<>();
                // Two \n characters split this entry into three lines.
                apr.add("#Mark 9:17, 25-27# 777... I have brought my son \n...He rebuked the foul spirit \n...he was as one dead, in so much that many said he is dead but Jesus took him by the hand and lifted him up; and he arose.");

                // Adding child data
                may = new ArrayList<>();
                may.add("#Romans 4:17# 777... I have made the a father of many nations. \n...even God who quickeneth the dead and calleth those things which be not as though they were.");

                // Adding child data
                jun = new ArrayList<>();
                jun.add("#Colossians 3:3# 777... For ye are dead and your life is hid in Christ in God.");

                // Adding child data
                jul = new ArrayList<>();
                jul.add("#Luke 7:12, 14-15# 777... Now, when He came near to the gate of the city, behold there was a dead man... the only son of his mother..., and He said \"young man, I say unto the arise\", and he that was dead sat up and began to speak.");

                // Adding child data
                aug = new ArrayList<>();
                aug.add("#II Samuel 22:5, 15# 777... When the waves of death compassed me, the floods of ungodly men made me afraid ...He sent out arrows and scattered them.");

                // Adding child data
                sep = new ArrayList<>();
                sep.add("#II Kings 2:21# 777... And he went forth into the spring of the waters and cast the salt in there and said \"Thus saith the LORD, I have healed this water, there shall not be from thence any more deaths\".");

                // Adding child data
                oct = new ArrayList<>();
                oct.add("#Psalm 118:18# 777... The LORD hath not given me unto death.");

                // Adding child data
                nov = new ArrayList<>();
                nov.add("#John 5:24# 777... He that heareth my word and believeth in Him that sent me... is passed from death to life.");

                // Adding child data
                dec = new ArrayList<>();
                dec.add("#Psalm 23:4# 777... Yeah, though I walk through the valley of the shadow of death, I will fear no evil, ...thy rod and thy staff they comfort me.");
                break;
            // 2022 case: each entry contains a \n, so every child shows two lines.
            case 2022:
                // Adding child data
                jan = new ArrayList<>();
                jan.add("...He commanded it, it stood fast \n...and it was so (#Psalm 33:9#)");

                // Adding child data
                feb = new ArrayList<>();
                feb.add("...God commanded the light to shine out of darkness \n...and it was so (#II Corinthians 4:6#)");

                // Adding child data
                mar = new ArrayList<>();
                mar.add("...I have commanded the ravens to feed the there \n...and it was so (#I Kings 17:4#)");

                // Adding child data
                apr = new ArrayList<>();
                apr.add("...I have commanded a widow woman there to sustain thee \n...and it was so (#I Kings 17:9#)");

                // Adding child data
                may = new ArrayList<>();
                may.add("...The LORD commanded the angel \n...and it was so (#I Chronicles 21:27#)");

                // Adding child data
                jun = new ArrayList<>();
                jun.add("...The LORD commanded the blessing \n...and it was so (#Psalm 133:3#)");

                // Adding child data
                jul = new ArrayList<>();
                jul.add("...And He commandeth even the winds and water \n...and it was so (#Luke 8:25#)");

                // Adding child data
                aug = new ArrayList<>();
                aug.add("...The LORD will command His loving kindness in the daytime and in the night \n...and it was so (#Psalm 42:8#)");

                // Adding child data
                sep = new ArrayList<>();
                sep.add("...God commanded deliverances for Jacob \n...and it was so (#Psalm 44:4#)");

                // Adding child data
                oct = new ArrayList<>();
                oct.add("...Whatsoever is commanded by the God of heaven, let it be diligently done for the house of God \n...and it was so (#Ezra 7:23#)");

                // Adding child data
                nov = new ArrayList<>();
                nov.add("...Thy God hath commanded thy strength, O' God, strengthen that which thou hast wrought for us \n...and it was so (#Psalm 68:28#)");

                // Adding child data
                dec = new ArrayList<>();
                // As the last case, 2022 needs no break; control simply leaves the switch after
                // this line.
                dec.add("...He hath commanded His covenant forever \n...and it was so (#Psalm 111:9#)");
        }

        // Lists are attached by position: index 0, the first name from Utils.MONTHS in upper case,
        // receives jan, and so on up to index 11, which receives dec. For example, with 2016 the
        // ninth header maps to the four-item September list.
        declarationChildData.put(monthHeader.get(0), jan);
        declarationChildData.put(monthHeader.get(1), feb);
        declarationChildData.put(monthHeader.get(2), mar);
        declarationChildData.put(monthHeader.get(3), apr);
        declarationChildData.put(monthHeader.get(4), may);
        declarationChildData.put(monthHeader.get(5), jun);
        declarationChildData.put(monthHeader.get(6), jul);
        declarationChildData.put(monthHeader.get(7), aug);
        declarationChildData.put(monthHeader.get(8), sep);
        declarationChildData.put(monthHeader.get(9), oct);
        declarationChildData.put(monthHeader.get(10), nov);
        // A HashMap allows null values, so even an unmatched year completes this step without an
        // exception and the map ends with twelve keys.
        declarationChildData.put(monthHeader.get(11), dec);
    }

}
