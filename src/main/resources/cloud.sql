-- Applied at every start to the cloud database acn_perf_tool (CommonDatabaseService.getCloudConnection):
-- the performance report snapshots that DatabaseService.generateSnapshot stores, one row per
-- database and time, the report's data sets as JSON.
create table if not exists perf_snapshot (
    snapshot_id bigserial primary key,
    database_name varchar(255) not null,
    snapshot_ts timestamp not null,
    report text not null
);
