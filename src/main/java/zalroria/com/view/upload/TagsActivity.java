/*
 * Lets the user pick up to ten tags as chips from a searchable list of tags cached in local
 * storage, and post a new tag when the search text matches none. onCreate loads cached tag names
 * into tagList, redraws chips for the tags passed in under arg_data, and wires search, add and
 * save. Typing runs filter, which narrows filterdNames shown by the adapter and toggles the add
 * button; picking a list item calls onItemClicked with value 1. Save returns chipText under
 * arg_data with RESULT_OK, and a successful addNewTag is followed by getBasicData to refresh the
 * local tag cache.
 */
package zalroria.com.view.upload;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zalroria.com.R;
import zalroria.com.adapter.upload.TagsAdapter;
import zalroria.com.model.base.RequestMap;
import zalroria.com.model.staticcontents.ResAllStatic;
import zalroria.com.model.staticcontents.Tags;
import zalroria.com.model.upload.Tag.ResAddTag;
import zalroria.com.repository.DataRepository;
import zalroria.com.view.account.login.LoginViewModel;

public class TagsActivity extends AppCompatActivity implements TagsAdapter.OnItemClickListner {

    LinearLayout addParent;
    View viewAdd, viewSave;
    TextView tvAdd;
    RecyclerView recyclerView;
    TagsAdapter adapter;
    EditText editTextSearch;
    /**
     * tagList holds every known tag name; filterdNames is the subset containing the current search
     * text and is what the adapter displays.
     */
    ArrayList<String> tagList, filterdNames = new ArrayList<>();
    AddTagViewModel viewModel;
    LoginViewModel splashViewModel;

    /**
     * Selected tag names in chip order; returned to the caller on save and capped at ten by
     * onItemClicked.
     */
    ArrayList<String> chipText;
    ChipGroup chipGroup;
    /**
     * Latest search string, assigned in filter and read by the add button.
     */
    String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);

        recyclerView = findViewById(com.zalroria.R.id.recyclerView);
        editTextSearch = findViewById(R.id.editTextSearch);
        chipGroup = findViewById(R.id.chipGroup);
        viewAdd = findViewById(R.id.viewAdd);
        tvAdd = findViewById(R.id.textViewName);
        viewSave = findViewById(R.id.view_save);
        tvAdd.setText("Add Tag");
        tvAdd.setGravity(Gravity.CENTER);

        tagList = new ArrayList<>();
        chipText = new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);

        // Known tags come from the local cache filled by getBasicData, not from a network call
        // here.
        List<Tags> tags = DataRepository.Companion.getInstance().local().gettag();
        for (Tags tag : tags) {
            tagList.add(tag.getTagName());
        }

        if (getIntent() != null) {
            ArrayList<String> array = getIntent().getStringArrayListExtra("arg_data");
            chipText.addAll(array);

        }
        // Chips for the passed-in tags are drawn with value 0, which adds a chip without appending
        // to chipText again, since those names are already there.
        for (int i = 0; i < chipText.size(); i++) {
            onItemClicked(chipText.get(i), 0);
        }


        viewModel = new AddTagViewModel();
        splashViewModel = new LoginViewModel();
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(TagsActivity.this));

        adapter = new TagsAdapter(tagList, TagsActivity.this);
        recyclerView.setAdapter(adapter);

        Toolbar toolbar = findViewById(com.zalroria.R.id.toolbar);
        getSupportActionBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank text does nothing; numeric text gets a toast; a name already in tagList
                // (exact, case-sensitive match) is skipped without notice.
                if (!text.trim().isEmpty()) {
                    if (!isNumeric(text)) {
                        boolean istagPreset=false;
                        for (int i=0;i<tagList.size();i++){
                            if(tagList.get(i).equals(text)){
                                istagPreset=true;
                                break;
                            }
                        }
                        if(!istagPreset){
                            // The new tag shows in the list at once, before the server confirms
                            // it.
                            tagList.add(text);
                            filterdNames.add(text);
                            adapter.filterList(filterdNames);
                            addNewTag();
                        }

                    } else {
                        Toast.makeText(TagsActivity.this, getString(R.string.digit_tag_not_valid), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        viewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs at least one chip; the list goes back under arg_data, the same key
                // the caller used to pass the current selection in.
                if (chipText.isEmpty()) {
                    Toast.makeText(TagsActivity.this, getString(R.string.select_tag), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("arg_data", chipText);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        editTextSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
                adapter.filterList(filterdNames);

            }
        });

    }

    private void addNewTag() {
        RequestMap query = new RequestMap();
        query.put("tags", text);
        viewModel.addNewTag(query).observe(this, new Observer<ResAddTag>() {
            @Override
            public void onChanged(ResAddTag resAddTag) {

                if(resAddTag.getResponseCode().equals("SC101")){
                    getBasicData();
                }
            }
        });
    }

    /**
     * True when Double.parseDouble accepts the whole string, e.g. "12.5" or "1e3"; "rock" or null
     * throws and gives false.
     */
    public boolean isNumeric(String str) {
        try {
            double d = Double.parseDouble(str);
        } catch (Exception nfe) {
            return false;
        }
        return true;
    }


    /**
     * Case-insensitive substring match over tagList, e.g. "ro" keeps "Rock" and "Retro". The add
     * button shows only for non-blank text; when matches exist, the loop leaves it in the state
     * set by the last match, hidden if that match equals the text ignoring case.
     */
    private void filter(String text) {
        this.text = text;
        filterdNames.clear();
        for (String string : tagList) {
            if (string.toLowerCase().contains(text.toLowerCase())) {
                filterdNames.add(string);
            }
        }


        if (!filterdNames.isEmpty()) {
            for (String string : filterdNames) {
                if (!text.trim().isEmpty()) {
                    if (text.equalsIgnoreCase(string)) {
                        viewAdd.setVisibility(View.GONE);
                    } else {
                        viewAdd.setVisibility(View.VISIBLE);
                    }
                }

            }
        } else {
            if (!text.trim().isEmpty()) {
                viewAdd.setVisibility(View.VISIBLE);
            } else {
                viewAdd.setVisibility(View.GONE);
            }
        }

        // Blank text hides the add button whatever the branches above decided.
        if (text.trim().isEmpty()) {
            viewAdd.setVisibility(View.GONE);
        }

        adapter.filterList(filterdNames);
    }


    /**
     * value 1 is a pick from the list: appended only if not yet chosen and fewer than ten are
     * chosen. value 0 only draws a chip for a name already in chipText, allowed up to a count of
     * exactly ten. Any other case shows the max-tags toast and adds no chip.
     */
    @Override
    public void onItemClicked(String txt, int value) {
        // Clearing the search box fires afterTextChanged, which runs filter with empty text and
        // restores the full list.
        editTextSearch.setText("");

        Chip chip = new Chip(this);

        if (chipText.size() < 10) {
            if (value == 1) {
                if (!chipText.contains(txt)) {
                    chip.setTextAppearance(android.R.style.TextAppearance_Material);
                    final String text = txt;
                    chip.setText(text);
                    chip.setCloseIconEnabled(true);

                    chipGroup.addView(chip);
                    chipText.add(txt);
                }

            } else if (value == 0) {
                chip.setTextAppearance(android.R.style.TextAppearance_Material);
                final String text = txt;
                chip.setText(text);
                chip.setCloseIconEnabled(true);

                chipGroup.addView(chip);
            }
        } else if (chipText.size() == 10 && value == 0) {
            chip.setTextAppearance(android.R.style.TextAppearance_Material);
            final String text = txt;
            chip.setText(text);
            chip.setCloseIconEnabled(true);

            chipGroup.addView(chip);
        } else {
            Toast.makeText(TagsActivity.this, getString(R.string.max_tag_selected), Toast.LENGTH_SHORT).show();
        }

        // Closing a chip removes both the view and its text from chipText, freeing a slot under
        // the ten-tag cap.
        chip.setOnCloseIconClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chipGroup.removeView(v);
                chipText.remove(chip.getText());
                Log.d("TEXT==", "txt " + chip.getText());
                Log.d("TEXT==", "index " + chipGroup.indexOfChild(v));
            }
        });


    }

    /**
     * Fetches static data with an empty keyWord and pageFrom -1 and, on SC101, stores the returned
     * tags in the local cache that onCreate reads.
     */
    private void getBasicData() {
        HashMap<String, String> query = new HashMap<>();
        query.put("keyWord", "");
        query.put("pageFrom", "-1");

        splashViewModel.getBasicData(query).observe(this, new Observer<ResAllStatic>() {
            @Override
            public void onChanged(ResAllStatic resAllStatic) {

                    if (resAllStatic.getResponseCode().equals("SC101")) {
                        DataRepository.Companion.getInstance().local().putTag(resAllStatic.getTags());
                    }

            }
        });
    }


}
