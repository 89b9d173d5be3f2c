-- Stand-in for the Oracle dictionary and performance views that the program reads: run it in
-- each H2 database that stands in for a watched database (see OracleDriver and the README), then
-- fill the tables with rows. Only the columns that the program's SQL reads are here.
create view global_name as select database() global_name, user() "USER" from dual;
create table product_component_version (product varchar2(80), version varchar2(80), status varchar2(80));
create table v$sysmetric (metric_name varchar2(64), value number, metric_unit varchar2(64));
create table v$sysmetric_history (metric_name varchar2(64), end_time date, value number);
create table v$sqlarea (sql_id varchar2(13), sql_text varchar2(1000), executions number, cpu_time number,
    elapsed_time number, buffer_gets number, disk_reads number, rows_processed number, module varchar2(64),
    parsing_schema_name varchar2(128), force_matching_signature number);
create table v$system_event (event varchar2(64), wait_class varchar2(64), total_waits number, time_waited_micro number);
create table v$db_cache_advice (name varchar2(20), size_for_estimate number, size_factor number,
    estd_physical_reads number, estd_physical_read_factor number);
create table v$sql_plan (sql_id varchar2(13), child_number number, id number, depth number, operation varchar2(30),
    options varchar2(30), object_owner varchar2(128), object_name varchar2(128), cost number, cardinality number);
create table dba_tables (owner varchar2(128), table_name varchar2(128), num_rows number, last_analyzed date);
create table dba_indexes (owner varchar2(128), index_name varchar2(128), table_owner varchar2(128),
    table_name varchar2(128), uniqueness varchar2(9), distinct_keys number, clustering_factor number, status varchar2(8));
create table dba_ind_columns (index_owner varchar2(128), index_name varchar2(128), column_name varchar2(4000),
    column_position number);
create table dba_ind_expressions (index_owner varchar2(128), index_name varchar2(128), table_owner varchar2(128),
    table_name varchar2(128), column_expression varchar2(4000), column_position number);
create table dba_users (user_id number, username varchar2(128));
create table gv$session (inst_id number, sid number, "SERIAL#" number, last_call_et number, sql_id varchar2(13),
    username varchar2(128), status varchar2(8), osuser varchar2(128), machine varchar2(64), program varchar2(48),
    type varchar2(10), module varchar2(64), action varchar2(64), event varchar2(64), wait_class varchar2(64),
    seconds_in_wait number, service_name varchar2(64), terminal varchar2(30), state varchar2(19),
    client_info varchar2(64), blocking_session number, "ROW_WAIT_OBJ#" number, sql_child_number number,
    logon_time date, p1 number);
create table gv$active_session_history (inst_id number, sample_time timestamp, session_id number,
    "SESSION_SERIAL#" number, user_id number, sql_id varchar2(13), session_state varchar2(7), event varchar2(64),
    wait_class varchar2(64), module varchar2(64), program varchar2(64), machine varchar2(64),
    blocking_session number, time_waited number);
create table v$database (log_mode varchar2(12));
create table v$rman_backup_job_details (status varchar2(23), start_time date);
