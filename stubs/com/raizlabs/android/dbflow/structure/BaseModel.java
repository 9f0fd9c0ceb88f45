/*
 * Stand-in for DBFlow's BaseModel (DBFlow is not served by Maven Central): saves and deletes the
 * model through the adapter registered for its class.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public boolean save() {
        return getModelAdapter().save(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }
}
