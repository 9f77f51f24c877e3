/*
 * Shows search results on the watch in sections for routes, addresses, stations and points of
 * interest. Callers pass the results as a parcelable list extra, and can add an online flag. init
 * reads both and picks one of three states: no result, no internet, or the sectioned list.
 * showResult splits the entities by type, sorts each group, and adds a section to a
 * SectionedRecyclerViewAdapter for each group that is not empty. A tap disables the tapped row and
 * shows a progress overlay, then opens a station or map screen or sends a message through mClient.
 * onResume undoes the disabling when the user comes back.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.internal.Serialization;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.wearable.model.CoordsWear;
import com.torvifen.mosgortrans.data.wearable.model.DistrictModel;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.route.station.general.StationActivity;
import com.torvifen.mosgortrans.util.AlphanumComparator;
import com.torvifen.mosgortrans.wear.utils.MapUtils;
import com.torvifen.mosgortrans.wear.utils.WearableMessageUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;

/**
 * Екран для показу результату пошуку.
 * Для виведення результату використовується RecyclerView.
 */
public class SearchResultActivity extends BaseSearchActivity
    implements EntityWithIdAdapter.ClickListener,
    SearchResultInfoRoutes.ClickListener,
    SearchResultInfoEntityWithId.ClickListener {
  /**
   * These are the intent extra keys. Only the three-argument getCallingIntent sets
   * EXTRA_INTERNET_FLAG.
   */
  private static final String EXTRA_ENTITIES = "EXTRA_ENTITIES";
  private static final String EXTRA_INTERNET_FLAG = "extra_internet_flag";

  // Компаратор для сортировки транспорта по приоритету:
  // 1. Автобусы
  // 2. Трамваи
  // 3. Троллейбусы
  // 4. Метро
  // 5. Пригородные поезда
  // 6. Аэроэкспресс
  private static Comparator<Integer> transportTypeComparator = new Comparator<Integer>() {
    @Override
    public int compare(Integer l, Integer r) {
      // The lower priority sorts first. For example, BUS (1) against METRO (4) gives a negative
      // result, so buses come before metro.
      return priority(l).compareTo(priority(r));
    }

    private Integer priority(Integer type) {
      Integer value;

      TransportTypes transportType = TransportTypes.findByValue(type);
      switch (transportType) {
        case BUS:
          value = 1;
          break;
        case TRAM:
          value = 2;
          break;
        case TROLLEY:
          value = 3;
          break;
        case METRO:
          value = 4;
          break;
        case SUBURBANTRAIN:
          value = 5;
          break;
        case AEROEXPRESS:
          value = 6;
          break;
        // Any transport type outside the six listed gets 100, which puts it after all of them.
        default:
          value = 100;
          break;
      }

      return value;
    }
  };

  private SearchAdapter adapter;
  private List<EntityWithIdModel> entities;
  /**
   * Stays true when the intent carries no flag, so a missing flag counts as online.
   */
  private boolean isOnline = true;
  private SectionedRecyclerViewAdapter resultsAdapter;

  private Subscription subscription;

  @Bind(R.id.rv_search_results) RecyclerView rvSearchResults;
  @Bind(R.id.no_result) TextView noResultText;
  @Bind(R.id.text_no_internet) TextView noInternet;
  @Bind(R.id.progress) FrameLayout mProgress;

  /**
   * Last known location, read from preferences in onCreate. All three distance sorts in showResult
   * measure from it.
   */
  LatLng location;
  SharedPreferences prefs;

  /**
   * Builds a launch intent without the online flag, so init falls back to isOnline = true.
   * FLAG_ACTIVITY_NEW_TASK allows starting it from a context that is not an Activity.
   */
  public static Intent getCallingIntent(Context context, ArrayList<EntityWithIdModel> entities) {
    Intent intent = new Intent(context, SearchResultActivity.class);
    intent.putExtra(EXTRA_ENTITIES, entities);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }


  /**
   * Starts the screen from the fragment when one is given, otherwise from the activity. It sets
   * neither the online flag nor FLAG_ACTIVITY_NEW_TASK.
   */
  public static void startActivity(Activity activity, Fragment fragment, ArrayList<EntityWithIdModel> entities) {
    Intent startSearch = new Intent(activity, SearchResultActivity.class);
    startSearch.putExtra(EXTRA_ENTITIES, entities);
    if (fragment != null) {
      fragment.startActivity(startSearch);
    } else {
      activity.startActivity(startSearch);
    }
  }

  public static Intent getCallingIntent(Context context, ArrayList<EntityWithIdModel> entities, boolean isOnline) {
    Intent intent = new Intent(context, SearchResultActivity.class);
    intent.putExtra(EXTRA_ENTITIES, entities);
    intent.putExtra(EXTRA_INTERNET_FLAG, isOnline);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  /**
   * The row disabled by the last tap, which onResume enables again. It is null until the first
   * tap.
   */
  private View mViewToDisable;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_result);
    setTitle("Результаты поиска");

    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // Read before init runs, because the comparators in showResult need this location.
    location = new Gson().fromJson(prefs.getString("PREFS_LAST_LOCATION", ""), LatLng.class);

    init();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // When the user returns from a screen opened by a tap, this clears the progress overlay and
    // enables the tapped row again, undoing what onEntityWithIdClicked set.
    hideProgress();
    if (mViewToDisable != null) {
      mViewToDisable.setEnabled(true);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Метод инициализации
   */
  private void init() {
    // Must come first, because every later step uses the bound views.
    ButterKnife.bind(this);

    //рекцлер сентрирует все ітеми по центру
    SnapHelper snapHelper = new LinearSnapHelper();
    snapHelper.attachToRecyclerView(rvSearchResults);

    //recycler view + section view lib
    adapter = new SearchAdapter(rvSearchResults);
    resultsAdapter = new SectionedRecyclerViewAdapter();
    // The adapter starts with no sections; showResult adds them.
    rvSearchResults.setAdapter(resultsAdapter);

    entities = getIntent().getParcelableArrayListExtra(EXTRA_ENTITIES);
    isOnline = getIntent().getBooleanExtra(EXTRA_INTERNET_FLAG, true);

    // At most one of the three checks matches. If entities are present but the flag says offline,
    // none of them runs and the views keep the visibility the layout gives them.
    if (entities == null && isOnline) {
      showNoResult();
    }

    if (entities == null && !isOnline) {
      showInternetError();
    }

    if (entities != null && isOnline) {
      showResult();
    }
  }

  /**
   * Скрыть view результата поиска и показать текст
   */
  private void showNoResult() {
    rvSearchResults.setVisibility(View.GONE);
    noResultText.setVisibility(View.VISIBLE);
    noInternet.setVisibility(View.GONE);
  }

  private void showInternetError() {
    rvSearchResults.setVisibility(View.GONE);
    noResultText.setVisibility(View.GONE);
    noInternet.setVisibility(View.VISIBLE);
  }

  /**
   * Скрыть текст "нет инета" и вывести view результата поиска
   */
  private void showResult() {
    rvSearchResults.setVisibility(View.VISIBLE);
    noResultText.setVisibility(View.GONE);
    noInternet.setVisibility(View.GONE);

    AlphanumComparator alphanumComparator = new AlphanumComparator();

    // One instance is shared by all four section headers.
    ISerialization serialization = new Serialization(new Gson());

    List<EntityWithIdModel> addresses = new ArrayList<>();
    List<EntityWithIdModel> stations = new ArrayList<>();
    List<Pair<EntityWithIdModel, WearableRouteModel>> routes = new ArrayList<>();
    List<EntityWithIdModel> poi = new ArrayList<>();

    //разбиваем коллекцию по группам (по секциям)
    for (EntityWithIdModel entity : entities) {
      // An entity whose type is not listed here joins no group, so it is not shown.
      switch (entity.getType()) {
        case BUILDING:
          addresses.add(entity);
          break;
        case ADDRESS:
          addresses.add(entity);
          break;
        case STATION:
          stations.add(entity);
          break;
        case ROUTE:
          // Each route's JSON is parsed once here and kept beside its entity, so the sort below
          // does not parse it again on every comparison.
          routes.add(new Pair<>(entity, new Gson().fromJson(entity.getJson(), WearableRouteModel.class)));
          break;
        case STREET:
          // A street with no districts is kept as it is. Otherwise it becomes one entry per
          // district, named "street, district": a street S with districts A and B yields "S, A"
          // and "S, B".
          if (entity.getDistricts() == null || entity.getDistricts().isEmpty()) {
            addresses.add(entity);
          } else {
            for (DistrictModel district : entity.getDistricts()) {
              String newName = entity.getName() + ", " + district.getName();
              EntityWithIdModel newEntity = new EntityWithIdModel(entity);
              newEntity.setName(newName);
              addresses.add(newEntity);
            }
          }
          break;
        case POI:
          poi.add(entity);
          break;
      }
    }

      List<EntityWithIdModel> routesList = new ArrayList<>();

      if (routes.size()>0) {

          // The chain moves to the next key only on a tie. For example, two buses with the same
          // name are ordered by direction id, and then by direction name if the ids also match.
          Collections.sort(routes, (Pair<EntityWithIdModel, WearableRouteModel> l, Pair<EntityWithIdModel, WearableRouteModel> r) -> {
              WearableRouteModel leftRoute = l.second;
              WearableRouteModel rightRoute = r.second;

              //сравниваем сначала по типу транспорта
              int result = transportTypeComparator.compare(leftRoute.getTransportType(), rightRoute.getTransportType());
              if (result == 0) {
                  //затем сравниваем по человекопонятному номеру маршрута
                  result = alphanumComparator.compare(leftRoute.getName(), rightRoute.getName());

                  if (result == 0) {
                      //затем сравниваем по id направления
                      result = leftRoute.getDirId().compareTo(rightRoute.getDirId());

                      //затем сравниваем по человекопонятному названию направления
                      result = result != 0 ? result : leftRoute.getDirName().compareTo(rightRoute.getDirName());
                  }
              }
              return result;
          });

          // Only the entities go into the section, in sorted order; the parsed route models are
          // not kept.
          for (Pair<EntityWithIdModel, WearableRouteModel> route : routes) {
              routesList.add(route.first);
          }

      }

    //если маршрутов больше нуля, то создаем и отображаем секцию сразу
    if (routes.size() > 0) {
      // Sections appear in the order they are added: routes, addresses, stations, then points of
      // interest.
      resultsAdapter.addSection(new SearchResultSection(routesList,
          new SearchResultInfoEntityWithId(this, R.string.text_routes, this, "", serialization), null));
    }

    //если адресов больше нуля, то отображаем секцию адресов
    if (addresses.size() > 0) {
      // Only the first point of each entity counts. Entities with a point come first, by
      // distance; those without follow, by name.
      Collections.sort(addresses, (EntityWithIdModel o1, EntityWithIdModel o2) -> {
        boolean hasPoint1 = o1.getPoints() != null && o1.getPoints().size() > 0;
        boolean hasPoint2 = o2.getPoints() != null && o2.getPoints().size() > 0;
        if (hasPoint1 && hasPoint2) {
          CoordsWear poiLocation1 = o1.getPoints().get(0);
          CoordsWear poiLocation2 = o2.getPoints().get(0);
          Double distance1 = MapUtils.getDistance(new LatLng(poiLocation1.lat(), poiLocation1.lon()), location);
          Double distance2 = MapUtils.getDistance(new LatLng(poiLocation2.lat(), poiLocation2.lon()), location);
          // The distance is worked out again on every comparison, so a sort calls
          // MapUtils.getDistance twice each time two entries are compared.
          return distance1.compareTo(distance2);
        }
        // Here exactly one of the two has a point, and that one sorts first. For example,
        // hasPoint1 true and hasPoint2 false returns -1.
        if (hasPoint1 != hasPoint2) {
          return hasPoint1 ? -1 : 1;
        }
        return o1.getName().compareTo(o2.getName());
      });

      SearchResultSection resultSectionAddresses = new SearchResultSection(addresses,
          new SearchResultInfoEntityWithId(this, R.string.text_addresses, this, "", serialization), null);
      resultsAdapter.addSection(resultSectionAddresses);
    }

    //если станций больше нуля, то создаем и отображаем секцию станций
    if (stations.size() > 0) {
      // Same rule as for addresses: those with a point first, by distance from it, then the
      // others by name.
      Collections.sort(stations, (EntityWithIdModel o1, EntityWithIdModel o2) -> {
        boolean hasPoint1 = o1.getPoints() != null && o1.getPoints().size() > 0;
        boolean hasPoint2 = o2.getPoints() != null && o2.getPoints().size() > 0;
        if (hasPoint1 && hasPoint2) {
          CoordsWear poiLocation1 = o1.getPoints().get(0);
          CoordsWear poiLocation2 = o2.getPoints().get(0);

          Double distance1 = MapUtils.getDistance(new LatLng(poiLocation1.lat(), poiLocation1.lon()), location);
          Double distance2 = MapUtils.getDistance(new LatLng(poiLocation2.lat(), poiLocation2.lon()), location);

          int result = distance1.compareTo(distance2);

          return result;
        } else if (hasPoint1 != hasPoint2) {
          return hasPoint1 ? -1 : 1;
        } else {
          return o1.getName().compareTo(o2.getName());
        }

      });

      resultsAdapter.addSection(new SearchResultSection(stations,
          new SearchResultInfoEntityWithId(this, R.string.stations, this, "", serialization), null));
    }

    //если достопримечательностей больше нуля, то отрисовываем секцию всех достопримечательностей
    if (poi.size() > 0) {
      // Same ordering as for addresses and stations: entries with a point come first, nearest
      // first, then the rest by name.
      Collections.sort(poi, (EntityWithIdModel o1, EntityWithIdModel o2) -> {
        boolean hasPoint1 = o1.getPoints() != null && o1.getPoints().size() > 0;
        boolean hasPoint2 = o2.getPoints() != null && o2.getPoints().size() > 0;
        if (hasPoint1 && hasPoint2) {
          CoordsWear poiLocation1 = o1.getPoints().get(0);
          CoordsWear poiLocation2 = o2.getPoints().get(0);
          Double distance1 = MapUtils.getDistance(new LatLng(poiLocation1.lat(), poiLocation1.lon()), location);
          Double distance2 = MapUtils.getDistance(new LatLng(poiLocation2.lat(), poiLocation2.lon()), location);
          return distance1.compareTo(distance2);
        }
        if (hasPoint1 != hasPoint2) {
          return hasPoint1 ? -1 : 1;
        }
        return o1.getName().compareTo(o2.getName());
      });

      // Last section added, so points of interest are listed below every other group.
      resultsAdapter.addSection(new SearchResultSection(poi,
          new SearchResultInfoEntityWithId(this, R.string.text_poi, this, "", serialization), null));
    }
  }

  private void showMapResult(EntityWithIdModel entity) {
  }

  private void showProgress() {
    mProgress.setVisibility(View.VISIBLE);
  }

  private void hideProgress() {
    mProgress.setVisibility(View.GONE);
  }

  @Override
  public void onRoutesGroupClicked(String search, List<Route> routes) {

  }

  @Override
  public void onShowAllClicked(List<Route> routes) {

  }

  @Override
  public void onEntityWithIdClicked(EntityWithId entity) {
  }

  @Override
  public void onEntityWithIdClicked(View view, EntityWithIdModel entity) {
    // The row is disabled and progress is shown to block repeat taps until onResume restores them,
    // or at once when nothing opens.
    mViewToDisable = view;
    mViewToDisable.setEnabled(false);
    showProgress();

    if (entity.getType() == EntityType.STATION) {
      Intent intent = new Intent();
      // The result carries EXTRA_REMOVE_POI_FROM_MAP = true and is set before StationActivity
      // starts.
      intent.putExtra("EXTRA_REMOVE_POI_FROM_MAP", true);
      setResult(RESULT_OK, intent);
      // Progress stays visible and the row stays disabled until onResume runs on return.
      StationActivity.startActivity(this, null, entity);
    } else if (entity.getType() == EntityType.ROUTE) {
      // маршруты здесь не обрабатываются
      hideProgress();
      mViewToDisable.setEnabled(true);
    } else if (entity.getType() == EntityType.POI || entity.getType() == EntityType.ADDRESS || entity.getType() == EntityType.BUILDING) {
      // Addresses, buildings and points of interest open on the map screen for that entity.
      Intent intent = SearchResultMapActivity.getCallingIntent(this, entity);
      startActivity(intent);
    } else if (entity.getType() == EntityType.STREET) {
      // The street goes out as JSON on a new thread, and the row stays disabled with progress
      // shown until onResume. With no connection, both are restored at once.
      if (mClient.isConnected()) {
        WearableMessageUtils.sendMessageFromNewThread(mClient, "/WEAR_TRANSFER_HOUSES_REQUEST", new Gson().toJson(entity));
      } else {
        hideProgress();
        mViewToDisable.setEnabled(true);
      }
    }
  }
}
